package com.dc.angry.plugin_lp_dianchu.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;

/**
 * Shell执行
 */

public class ShellUtils {
    private ShellUtils() {
    }

    private static class SingletonHolder {
        private static final ShellUtils INSTANCE = new ShellUtils();
    }

    /**
     * The holder class creates the instance on first use, and JVM class initialisation makes that
     * thread-safe.
     */
    public static final ShellUtils getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 通过反射获取系统属性值
     *
     * @param key Key
     * @return 属性值
     */
    public String getProperty(String key) {
        // Any failure, such as a missing class or method, is swallowed and gives null.
        String result = null;
        try {
            Class<?> classType = Class.forName("android.os.SystemProperties");
            Method method = classType.getMethod("get", String.class);
            Object object = method.invoke(null, key);
            if (object != null) {
                result = (String) object;
            }
        } catch (Throwable e) {
        }
        return result;
    }

    public String execShell(String shellString) {
        BufferedOutputStream output = null;
        BufferedInputStream input = null;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("sh");
            output = new BufferedOutputStream(process.getOutputStream());
            input = new BufferedInputStream(process.getInputStream());
            // The command goes to sh's stdin with a trailing newline. Closing stdin makes the
            // shell exit after it, so waitFor can return. stderr is never read, so the shell
            // drops it; a full stderr pipe would block the command.
            output.write("exec 2>/dev/null\n".getBytes());
            output.write(shellString.getBytes());
            output.write('\n');
            output.flush();
            output.close();
            // stdout is read to its end before waitFor, so a long output cannot fill the pipe and
            // block the command.
            String result = ShellUtils.readStream(input);
            process.waitFor();
            return result;
        } catch (Exception ex) {

        } finally {
            if (output != null) {
                try {
                    // Closing here covers an exception thrown before the close in the try block.
                    output.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
        // Reached only after an exception, so callers get null, never an empty string.
        return null;
    }

    private static String readStream(BufferedInputStream inputStream) {
        if (inputStream == null) {
            return "";
        }
        byte[] buffer = new byte[512];
        StringBuilder builder = new StringBuilder();
        int len = 0;

        try {
            do {
                len = inputStream.read(buffer);
                if (len > 0) {
                    builder.append(new String(buffer, 0, len));
                }
            } while (len > 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return builder.toString();
    }

}
