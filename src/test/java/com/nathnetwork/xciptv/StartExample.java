/*
 * Logs in through ChannelListActivityTest's static helpers against the shared panel, then prints
 * the address and each laid-out row's channel name, with a star on rows shown as favourites.
 */
package com.nathnetwork.xciptv;

import static com.nathnetwork.xciptv.ChannelListActivityTest.*;

import android.widget.TextView;

import com.xc.hibrido.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** README's start: the host's part only. */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() throws Exception {
        logIn("secret");
        System.out.println("Logged in to " + panel.getAddress() + " as demo:");
        for (int i = 0; i < list.channelList.size(); i++)
            System.out.println(((TextView) row(i, R.id.txt_channel_name_list)).getText() + (marked(i) ? "  *" : ""));
    }
}
