package com.calrelia.app.service.http.retrofit;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import okhttp3.m;

public class OkHttpCookies implements Serializable{

    /**
     * Both fields are transient, so writeObject and readObject carry the cookie. After
     * deserialization cookies is null and clientCookies holds the rebuilt cookie.
     */
    private final transient m cookies;
    private transient m clientCookies;

    public OkHttpCookies(m cookies) {
        this.cookies = cookies;
    }

    public m getCookies() {
        // The rebuilt cookie, when present, wins over the one passed to the constructor.
        m best = cookies;
        if (clientCookies != null) {
            best = clientCookies;
        }
        return best;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        // The write order must match readObject exactly: two objects, a long, two objects, then
        // four booleans.
        out.writeObject(cookies.a());
        out.writeObject(cookies.b());
        out.writeLong(cookies.d());
        out.writeObject(cookies.f());
        out.writeObject(cookies.g());
        out.writeBoolean(cookies.i());
        out.writeBoolean(cookies.h());
        out.writeBoolean(cookies.e());
        out.writeBoolean(cookies.c());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        String name = (String) in.readObject();
        String value = (String) in.readObject();
        long expiresAt = in.readLong();
        String domain = (String) in.readObject();
        String path = (String) in.readObject();
        boolean secure = in.readBoolean();
        boolean httpOnly = in.readBoolean();
        boolean hostOnly = in.readBoolean();
        // the last written flag is read but not restored
        in.readBoolean();

        m.a_2 builder = new m.a_2();
        builder = builder.a(name);
        builder = builder.b(value);
        builder = builder.a(expiresAt);

        // hostOnly decides which builder call receives the domain.
        builder = hostOnly ? builder.d(domain) : builder.c(domain);

        builder = builder.e(path);

        builder = secure ? builder.a() : builder;
        builder = httpOnly ? builder.b() : builder;

        clientCookies = builder.c();
    }
}
