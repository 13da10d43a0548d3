/*
 * Base for request models. It holds the listener that receives typed results and a mutable params
 * map for request fields, and it offers a fastjson helper that parses response text into a given
 * class.
 */
package com.dc.angry.plugin_lp_dianchu.base;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseModel<T> {

    protected ApiCallbacks.ResultListener<T> callback;

    public Map<String, Object> params = new HashMap<>();

    public BaseModel(ApiCallbacks.ResultListener<T> callback) {
        this.callback = callback;
    }

    public <J> J fromJson(String jsonText, Class<J> cls) {
        return JSON.parseObject(jsonText, cls);
    }


}
