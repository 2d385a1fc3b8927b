/*
 * Holds a page of video topics in results together with a next string; results starts as an empty
 * list.
 */
package com.ixlaza.model.marketplace.video;

import java.util.ArrayList;
import java.util.List;

public class VideoTopicsCursorResponse {
    public String next;
    public List<VideoTopic> results = new ArrayList<>();
}
