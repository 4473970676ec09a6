/*
 * Reply holding a Topic list whose JSON key Gson derives from the field name.
 */
package ru.ralvoza.space.network.responses;

import java.util.List;

public class TopicsResponse extends BaseResponse {


    List<Topic> topics;

    public List<Topic> getTopics(){
        return topics;
    }
}
