/*
 * Loads the SDK configuration once from a JSON file bundled in the assets and gives each module
 * its section as a typed bean. fromAssets reads the whole file into memory and parses it. read
 * converts one top-level key on every call, so each caller gets a fresh object of its own.
 */
package com.dc.angry.base.config;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dc.angry.base.global.constants.CONST_ERROR;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads the SDK's configuration from one JSON file in the app's assets. Each top-level key is the
 * section of one module ("package", "account_system", "plugin_gateway_tcp", ...).
 */
public class JsonConfigManager implements IConfigManager {
    public static final String ASSET_NAME = "angry_config.json";

    private final JSONObject root;

    public JsonConfigManager(JSONObject root) {
        this.root = root;
    }

    /** Reads the shipped file; fails with init_json_io_error where it cannot be read. */
    public static JsonConfigManager fromAssets(Context context) {
        try (InputStream in = context.getAssets().open(ASSET_NAME)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies in 4096-byte chunks until read returns -1 at the end of the stream; a
            // 10000-byte file takes reads of 4096, 4096 and 1808 bytes.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // Decoded as UTF-8 whatever the platform's default charset is.
            return new JsonConfigManager(JSON.parseObject(new String(out.toByteArray(), StandardCharsets.UTF_8)));
        } catch (IOException e) {
            // Only I/O failures are wrapped here; a malformed file fails inside parseObject with
            // fastjson's own runtime exception.
            throw new IllegalStateException("init json read error " + CONST_ERROR.code_sub.init_json_io_error + ": " + ASSET_NAME, e);
        }
    }

    @Override
    public <T> T read(String key, Class<T> cls) {
        // A null key, an empty key and a missing key all give null rather than an exception.
        if (key == null || key.isEmpty() || !root.containsKey(key)) {
            return null;
        }
        // parsed from the section's text: converting the parsed object fails for a @JSONCreator
        // constructor whose parameters are beans (fastjson 1.2.83), as plugin_gateway_tcp's are
        return JSON.parseObject(root.getString(key), cls);
    }
}
