/*
 * Moves Java-serialized objects to and from a URL endpoint, tagging each request with a
 * jmslnetaction query parameter whose value is a JMSLNetActions code. write posts an object with
 * code 2 and returns the response as a data stream, while read requests with code 1 and returns
 * the response as an object stream. Both are static synchronized, so calls through this class run
 * one at a time.
 */
package com.softsynth.jmsl.net;

import com.softsynth.jmsl.JMSL;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class NetStreamer {

    static final String JMSL_NET_QUERY_PARAMETER = "jmslnetaction";

    /**
     * The object is serialized and the output closed before getInputStream completes the exchange;
     * the caller owns the returned stream and must close it.
     */
    public static synchronized DataInputStream write(URL destUrl, Serializable obj) throws IOException, MalformedURLException {
        URL reallyDest = new URL(destUrl.getProtocol(), destUrl.getHost(), destUrl.getPort(), destUrl.getFile() + "?" + JMSL_NET_QUERY_PARAMETER + "=" + JMSLNetActions.POST_OBJECT);
        JMSL.out.println("Posting object to: " + reallyDest);

        URLConnection conn = reallyDest.openConnection();
        conn.setDoOutput(true);
        conn.setDoInput(true);
        conn.setUseCaches(false);
        conn.setRequestProperty("Content-type", "java-internal/" + obj.getClass().getName());


        System.out.println(1);
        ObjectOutputStream objOut = new ObjectOutputStream(conn.getOutputStream());

        System.out.println(2);
        objOut.writeObject(obj);
        System.out.println(3);
        objOut.flush();
        objOut.close();
        System.out.println(4);

        DataInputStream dis = new DataInputStream(conn.getInputStream());
        if (dis == null) {
            System.out.println("WHOAHHHHHH! PostObject input stream null!");
        }
        return dis;
    }

    public static synchronized ObjectInputStream read(URL from) throws IOException, MalformedURLException {
        URL reallyHost = new URL(from.getProtocol(), from.getHost(), from.getPort(), from.getFile() + "?" + JMSL_NET_QUERY_PARAMETER + "=" + JMSLNetActions.REQUEST_OBJECT);

        JMSL.out.println("Reading object from: " + reallyHost);
        URLConnection conn = reallyHost.openConnection();
        conn.setDoOutput(true);
        conn.setDoInput(true);
        conn.setUseCaches(false);

        // Creating the ObjectInputStream reads the serialization header at once, so this blocks
        // until the server replies and throws if the reply is not a serialized stream.
        ObjectInputStream objIn = new ObjectInputStream(conn.getInputStream());
        if (objIn == null) {
            System.out.println("WHOAHHHHHH! PostObject.read() input stream null!");
        }

        return objIn;
    }
}
