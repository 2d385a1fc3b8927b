package com.ixlaza;

import java.io.Serializable;

/**
 * A push message from the CRM: what it says, where it leads (type, type_id, profile_uri) and the
 * ids that track it.
 */
public class CRMPushNotification implements Serializable {
    public String title;
    public String message;
    public String type;
    public String type_id;
    public long tracking_id;
    public String tpn_uuid;
    public String tpn_signature;
    public String profile_uri;
    public String image_url;
    /** Set when the message came from our own servers (it has text). */
    public boolean fromInfServers;
}
