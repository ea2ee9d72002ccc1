package com.ibm.workplace.presence.api.xprovider;

/**
 * The completion codes an external presence provider reports through
 * XProviderRequestCompletionListener.onRequestCompleted.
 */
public class XProviderErrorCodes
{
    /** The subscription to the presentity is in place; its presence follows by onNotify. */
    public static final int SUBSCRIBE_OK = 10;

    /** The provider does not know the presentity. */
    public static final int UNKNOWN_PRESENTITY = 11;

    /** The provider failed to subscribe to the presentity. */
    public static final int SUBSCRIBE_FAILED = 12;

    /** The subscription to the presentity has ended. */
    public static final int UNSUBSCRIBE_OK = 20;

    /** The provider failed to end the subscription to the presentity. */
    public static final int UNSUBSCRIBE_FAILED = 21;

    private XProviderErrorCodes()
    {
    }

    public static String getErrorDescription(int code)
    {
        switch (code) {
        case SUBSCRIBE_OK:
            return "subscribed to the presentity";
        case UNKNOWN_PRESENTITY:
            return "unknown presentity";
        case SUBSCRIBE_FAILED:
            return "failed to subscribe to the presentity";
        case UNSUBSCRIBE_OK:
            return "unsubscribed from the presentity";
        case UNSUBSCRIBE_FAILED:
            return "failed to unsubscribe from the presentity";
        default:
            return "unknown code " + code;
        }
    }
}
