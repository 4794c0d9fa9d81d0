/*
 * Lets an OkHttp Cookie pass through Java serialization. Both fields are transient, so default
 * serialization writes nothing of them; writeObject writes the cookie's fields one by one, and
 * readObject reads them back in the same order and builds a new Cookie into clientCookies.
 * getCookies then prefers that rebuilt cookie over the one given to the constructor.
 */
package com.calrelia.app.service.http.retrofit;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import okhttp3.Cookie;

public class OkHttpCookies implements Serializable{

    private final transient Cookie cookies;
    private transient Cookie clientCookies;

    public OkHttpCookies(Cookie cookies) {
        this.cookies = cookies;
    }

    /**
     * An instance made by the constructor has no clientCookies and returns the passed cookie; a
     * deserialized one returns the cookie that readObject rebuilt.
     */
    public Cookie getCookies() {
        Cookie best = cookies;
        if (clientCookies != null) {
            best = clientCookies;
        }
        return best;
    }

    /**
     * Write order (name, value, expiry, domain, path, secure, httpOnly, hostOnly, persistent) must
     * stay the read order in readObject; changing one side alone breaks reading data already
     * written.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(cookies.name());
        out.writeObject(cookies.value());
        out.writeLong(cookies.expiresAt());
        out.writeObject(cookies.domain());
        out.writeObject(cookies.path());
        out.writeBoolean(cookies.secure());
        out.writeBoolean(cookies.httpOnly());
        out.writeBoolean(cookies.hostOnly());
        out.writeBoolean(cookies.persistent());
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

        Cookie.Builder builder = new Cookie.Builder();
        builder = builder.name(name);
        builder = builder.value(value);
        builder = builder.expiresAt(expiresAt);

        // Host-only cookies are rebuilt with hostOnlyDomain so they still match only that exact
        // host; domain() would let them match subdomains too.
        builder = hostOnly ? builder.hostOnlyDomain(domain) : builder.domain(domain);

        builder = builder.path(path);

        // secure() and httpOnly() take no argument and only turn a flag on, so a false flag is
        // kept by leaving the builder unchanged.
        builder = secure ? builder.secure() : builder;
        builder = httpOnly ? builder.httpOnly() : builder;

        clientCookies = builder.build();
    }
}
