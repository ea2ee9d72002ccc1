package com.ibm.workplace.presence.api.rls;

/**
 * The completion codes a resource-list service provider reports through
 * RLSRequestCompletionListener.onRequestCompleted.
 */
public class RlsErrorCodes
{
    /** The subscription to the group is in place; its members follow by onNotify. */
    public static final int SUBSCRIBE_OK = 10;

    /** The group was not subscribed, so there was nothing to unsubscribe. */
    public static final int UNSUBSCRIBE_NOT_SUBSCRIBED = 11;

    /** The provider failed to end the subscription to the group. */
    public static final int UNSUBSCRIBE_FAILED = 12;

    /** The subscription to the group has ended. */
    public static final int UNSUBSCRIBE_OK = 20;

    /** The provider does not know the group. */
    public static final int UNKNOWN_GROUP = 30;

    private RlsErrorCodes()
    {
    }

    public static String getErrorDescription(int code)
    {
        switch (code) {
        case SUBSCRIBE_OK:
            return "subscribed to the group";
        case UNSUBSCRIBE_NOT_SUBSCRIBED:
            return "the group is not subscribed";
        case UNSUBSCRIBE_FAILED:
            return "failed to unsubscribe from the group";
        case UNSUBSCRIBE_OK:
            return "unsubscribed from the group";
        case UNKNOWN_GROUP:
            return "unknown group";
        default:
            return "unknown code " + code;
        }
    }
}
