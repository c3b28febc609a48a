/*
 * Reads a UTF-8 text file from the app's assets and joins its lines with the line breaks dropped.
 * On a read error it prints the trace and returns the lines read so far, or an empty string if
 * none were.
 */
package com.alritor.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtil {
    public static String readFileToString(Context context, String filename){
        String msg = "";
        try {
            InputStream in = context.getAssets().open(filename);
            BufferedReader reader = new BufferedReader(new InputStreamReader(in,"utf-8"));
            String line = reader.readLine();
            while (line != null) {
                msg = msg + line;
                line = reader.readLine();
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
        msg.replace("/n","").replace(" ", "").replace("/t","");
        return msg;
    }
}
