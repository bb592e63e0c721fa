package app.channels.adapter.item;

/**
 * Holds one channel's twelve values as strings, one field for each ChannelCache.COLUMNS entry, in
 * that order.
 */
public class ChannelItem {
    public String num;
    public String name;
    public String streamType;
    public String streamId;
    public String streamIcon;
    public String epgChannelId;
    public String added;
    public String categoryId;
    public String customSid;
    public String tvArchive;
    public String directSource;
    public String tvArchiveDuration;
}
