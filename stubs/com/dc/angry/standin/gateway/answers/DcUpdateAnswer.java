// Part of the stand-in gateway server (stubs/, not the SDK): the document service (service path
// "dc-update"), serving the user agreement and privacy policy at the version StandInState holds.
package com.dc.angry.standin.gateway.answers;

import com.alibaba.fastjson.JSONObject;
import com.dc.angry.standin.gateway.Answer;
import com.dc.angry.standin.gateway.StandInState;

/**
 * sdk/GetDocument {language_code, version, doc_type, publisher, game}: code 207 when the version
 * sent is the one held, else code 0 with the document (an HTML text naming its type, language,
 * game and version) and its new_version. A test raises the version through StandInControl.
 */
public class DcUpdateAnswer implements Answer {

    @Override
    public Reply answer(Request request, StandInState state) {
        if (!"sdk/GetDocument".equals(request.httpPath)) {
            return Reply.gatewayError("404", "dc-update has no " + request.httpPath);
        }
        JSONObject body = request.json();
        String docType = body.getString("doc_type");
        String language = body.getString("language_code");
        if (docType == null || docType.isEmpty()) {
            return Reply.fail(400, "doc_type is required");
        }
        String version = String.valueOf(state.documentVersion());
        if (version.equals(body.getString("version"))) {
            return Reply.fail(207, "the document is up to date");
        }
        JSONObject data = new JSONObject(true);
        data.put("content", "<h1>" + docType + "</h1><p>" + language + ", " + body.getString("game")
                + ", version " + version + "</p>");
        data.put("new_version", version);
        data.put("new_language_code", language);
        data.put("new_doc_type", docType);
        return Reply.ok(data);
    }
}
