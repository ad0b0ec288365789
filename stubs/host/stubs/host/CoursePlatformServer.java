// Stand-in for the course platform backend (both API hosts of the app): a small HTTP/1.1 server for tests and the start example.
package stubs.host;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * Serves every call the app makes to https://api.courseplatform.example/ and https://api4.authservice.example/
 * (the app rewrites both to this server's base URL when the system property melrano.server is set). It parses
 * HTTP/1.1 itself because the app's signed headers go out as a header line with an empty name. Its state lives
 * in memory, seeded from stubs/host/course-platform-data.json; e-mails and SMS land in an outbox.
 */
public final class CoursePlatformServer {
    public static final String DEFAULT_DATA_FILE = "stubs/host/course-platform-data.json";
    private static final String ATTESTATION_KEY = "attestation stand-in key";
    private static final String DEVICE_MESSAGE = "This account is registered on another device."
            + " Please request a device change from the login screen.";
    private static final String JSON = "application/json; charset=utf-8";
    private static final int PAGE_SIZE = 10;
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Gson GSON = new Gson();

    /** One e-mail or SMS the server sent: verification links, OTPs, certificates. */
    public static final class Message {
        public final String to, channel, subject, body, link, otp;

        Message(String to, String channel, String subject, String body, String link, String otp) {
            this.to = to; this.channel = channel; this.subject = subject;
            this.body = body; this.link = link; this.otp = otp;
        }

        @Override
        public String toString() {
            return channel + " to " + to + ": " + subject + "\n" + body;
        }
    }

    /** An application error: answered with HTTP 200 and status "error". */
    private static final class Fail extends RuntimeException {
        Fail(String message) { super(message); }
    }

    private static final class Account {
        String id, username, password, fullName, mobile, currency, pId, dk, sId, mt, fId, otp;
        boolean verified;
        long createdAt, modifiedAt, otpExpiry;
        LinkedHashMap<String, LinkedHashSet<Integer>> bought = new LinkedHashMap<>();
    }

    private static final class Media {
        String courseId, sectionId, videoId, videoTitle, checksum;
        int sr, seconds, toneHz;
        boolean available = true;
        byte[] key, iv, salt, encrypted;
    }

    private static final class Req {
        String method, path, query;
        final List<String[]> headers = new ArrayList<>();
        byte[] body;

        String header(String name) {
            for (String[] h : headers) if (h[0].equals(name)) return h[1];
            return null;
        }

        JsonObject json() {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        }
    }

    private static final class Res {
        final int code;
        final String type;
        final byte[] body;

        Res(int code, String type, byte[] body) { this.code = code; this.type = type; this.body = body; }
    }

    private final int requestedPort;
    private final JsonObject data;
    private final byte[] jwtSecret = randomBytes(32);
    private final String paymentKeySecret = randomAlnum(24);
    private volatile long tokenLifetimeSeconds = 3600;
    private volatile boolean echo;
    private ServerSocket serverSocket;
    private ExecutorService pool;
    private final Set<Socket> sockets = ConcurrentHashMap.newKeySet();

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, JsonObject> authors = new LinkedHashMap<>();
    private final Map<String, JsonObject> courses = new LinkedHashMap<>();
    private final Map<String, Media> media = new LinkedHashMap<>();
    private final Map<String, byte[]> images = new LinkedHashMap<>();
    private final Map<String, Map<String, Integer>> ratings = new LinkedHashMap<>();
    private final List<JsonObject> comments = new ArrayList<>();
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private final Map<String, String> verificationCodes = new LinkedHashMap<>();
    private final List<Message> outbox = new ArrayList<>();
    private int sequence = 100;

    /** A server on the given port (0 = any free port) with the default data file. */
    public CoursePlatformServer(int port) throws IOException {
        this(port, Paths.get(DEFAULT_DATA_FILE));
    }

    public CoursePlatformServer(int port, Path dataFile) throws IOException {
        this.requestedPort = port;
        this.data = JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8))
                .getAsJsonObject();
        try {
            load();
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    public static void main(String[] args) throws Exception {
        CoursePlatformServer server = new CoursePlatformServer(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
        server.echo = true;
        server.start();
        System.out.println("Course platform stand-in listening on " + server.getBaseUrl()
                + "  (start the app with -Dmelrano.server=" + server.getBaseUrl() + ")");
        Thread.currentThread().join();
    }

    public synchronized CoursePlatformServer start() throws IOException {
        serverSocket = new ServerSocket(requestedPort, 50, InetAddress.getByName("127.0.0.1"));
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "course-platform-stand-in");
            t.setDaemon(true);
            return t;
        });
        pool.execute(this::acceptLoop);
        return this;
    }

    public synchronized void stop() {
        closeQuietly(serverSocket);
        for (Socket s : sockets) closeQuietly(s);
        if (pool != null) pool.shutdownNow();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    /** The value for the melrano.server system property, e.g. http://127.0.0.1:8099 (no trailing slash). */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    /** The Razorpay key secret: a payment signature is hex HMAC-SHA256 of "rpOrderId|rpPaymentId" with it. */
    public String getPaymentKeySecret() {
        return paymentKeySecret;
    }

    public String getPaymentKeyId() {
        return data.get("paymentKeyId").getAsString();
    }

    /** Lifetime of the access tokens issued from now on; zero or negative issues already expired tokens. */
    public void setTokenLifetimeSeconds(long seconds) {
        tokenLifetimeSeconds = seconds;
    }

    /** The newest e-mail or SMS sent to this address (an e-mail address or a mobile number), or null. */
    public synchronized Message latestMessage(String to) {
        for (int i = outbox.size() - 1; i >= 0; i--) {
            if (outbox.get(i).to.equalsIgnoreCase(to)) return outbox.get(i);
        }
        return null;
    }

    public synchronized List<Message> getOutbox() {
        return new ArrayList<>(outbox);
    }

    /** The push token and installation id last stored for this account by update-metadata: {mt, fId}. */
    public synchronized String[] getPushMetadata(String username) {
        Account a = accounts.get(username.toLowerCase(Locale.ROOT));
        return new String[] {a.mt, a.fId};
    }

    // ---------------------------------------------------------------- data

    private void load() throws IOException, GeneralSecurityException {
        for (JsonElement e : data.getAsJsonArray("authors")) {
            JsonObject a = e.getAsJsonObject();
            authors.put(a.get("id").getAsString(), a);
            images.put("author/" + a.get("id").getAsString(), png(a.get("color").getAsString(), 160, 160));
        }
        for (JsonElement e : data.getAsJsonArray("courses")) {
            JsonObject c = e.getAsJsonObject();
            String courseId = c.get("id").getAsString();
            courses.put(courseId, c);
            ratings.put(courseId, new LinkedHashMap<>());
            images.put("course/" + courseId, png(c.get("color").getAsString(), 640, 360));
            int sr = 0;
            for (JsonElement se : c.getAsJsonArray("sections")) {
                JsonObject s = se.getAsJsonObject();
                for (JsonElement ve : s.getAsJsonArray("videos")) {
                    Media m = GSON.fromJson(ve, Media.class);
                    m.courseId = courseId;
                    m.sectionId = s.get("sectionId").getAsString();
                    m.sr = ++sr;
                    m.key = randomBytes(16);
                    m.iv = randomBytes(16);
                    m.salt = randomBytes(16);
                    m.encrypted = encryptMedia(wavTone(m.toneHz, m.seconds), m.key, m.iv);
                    m.checksum = hex(MessageDigest.getInstance("MD5").digest(m.encrypted));
                    media.put(courseId + "/" + m.sectionId + "/" + m.videoId, m);
                }
            }
        }
        for (JsonElement e : data.getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.addProperty("id", "cm-" + (++sequence));
            comments.add(c);
        }
        for (JsonElement e : data.getAsJsonArray("users")) {
            Account a = GSON.fromJson(e, Account.class);
            a.verified = true;
            a.createdAt = a.modifiedAt = System.currentTimeMillis();
            accounts.put(a.username, a);
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket s = serverSocket.accept();
                sockets.add(s);
                pool.execute(() -> serve(s));
            } catch (IOException | RuntimeException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try {
            socket.setSoTimeout(60000);
            InputStream in = new BufferedInputStream(socket.getInputStream());
            OutputStream out = new BufferedOutputStream(socket.getOutputStream());
            String line;
            while ((line = readLine(in)) != null) {
                if (line.isEmpty()) continue;
                String[] start = line.split(" ");
                if (start.length < 3) return;
                Req req = new Req();
                req.method = start[0].toUpperCase(Locale.ROOT);
                int q = start[1].indexOf('?');
                req.path = q < 0 ? start[1] : start[1].substring(0, q);
                req.query = q < 0 ? "" : start[1].substring(q + 1);
                while ((line = readLine(in)) != null && !line.isEmpty()) {
                    int c = line.indexOf(':');
                    if (c >= 0) {
                        req.headers.add(new String[]{line.substring(0, c).trim().toLowerCase(Locale.ROOT),
                                line.substring(c + 1).trim()});
                    }
                }
                // Only a Content-Length body is read. A chunked request body, which an HTTP/1.1
                // server must accept, is treated as empty here, and its chunk bytes are then read
                // as the next request line.
                String length = req.header("content-length");
                req.body = readExactly(in, length == null ? 0 : Integer.parseInt(length));
                Res res = handle(req);
                // An HTTP/1.0 client is always closed after one response, even when it asks for
                // keep-alive.
                boolean close = "close".equalsIgnoreCase(req.header("connection")) || start[2].equals("HTTP/1.0");
                // Every code but 200 goes out with the reason phrase "Error", for example "404
                // Error" instead of the standard "404 Not Found".
                String head = "HTTP/1.1 " + res.code + (res.code == 200 ? " OK" : " Error") + "\r\n"
                        + "Content-Type: " + res.type + "\r\nContent-Length: " + res.body.length + "\r\n"
                        + "Connection: " + (close ? "close" : "keep-alive") + "\r\n\r\n";
                out.write(head.getBytes(StandardCharsets.ISO_8859_1));
                if (!req.method.equals("HEAD")) out.write(res.body);
                out.flush();
                if (close) return;
            }
        } catch (IOException ignored) {
            // client went away
        } finally {
            sockets.remove(socket);
            closeQuietly(socket);
        }
    }

    private static void closeQuietly(java.io.Closeable c) {
        try {
            if (c != null) c.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') b.write(c);
        if (c == -1 && b.size() == 0) return null;
        String s = new String(b.toByteArray(), StandardCharsets.ISO_8859_1);
        return s.endsWith("\r") ? s.substring(0, s.length() - 1) : s;
    }

    private static byte[] readExactly(InputStream in, int n) throws IOException {
        byte[] buf = new byte[n];
        for (int off = 0; off < n; ) {
            int r = in.read(buf, off, n - off);
            if (r < 0) throw new IOException("body cut short");
            off += r;
        }
        return buf;
    }

    private Res handle(Req req) {
        Res res;
        try {
            synchronized (this) {
                res = route(req);
            }
        } catch (Fail f) {
            res = envelope("error", f.getMessage(), null);
        } catch (IllegalStateException | IllegalArgumentException | com.google.gson.JsonParseException e) {
            res = envelope("error", "Invalid request: " + e.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            res = new Res(500, JSON, envelopeText("error", "Server error", null));
        }
        if (echo) System.out.println(req.method + " " + req.path + " -> " + res.code);
        return res;
    }

    private Res route(Req req) throws Exception {
        List<String> p = new ArrayList<>();
        for (String s : req.path.split("/")) {
            if (!s.isEmpty()) p.add(URLDecoder.decode(s, "UTF-8"));
        }
        String area = p.isEmpty() ? "" : p.get(0);
        String op = p.size() > 1 ? p.get(1) : "";
        boolean get = req.method.equals("GET") || req.method.equals("HEAD");
        boolean post = req.method.equals("POST");
        if (get && area.equals("media") && p.size() == 4) {
            Media m = media.get(p.get(1) + "/" + p.get(2) + "/" + p.get(3));
            return m == null ? notFound() : new Res(200, "application/octet-stream", m.encrypted);
        }
        if (get && area.equals("img") && p.size() == 3 && op.matches("course|author")) {
            byte[] png = images.get(op + "/" + p.get(2).replaceAll("\\.png$", ""));
            return png == null ? notFound() : new Res(200, "image/png", png);
        }
        if (get && area.equals("files") && p.size() == 3) return resourceFile(p.get(1), p.get(2));
        if (get && area.equals("auth") && op.equals("verify")) return verifyLink(req);
        if (post && area.equals("auth") && p.size() == 2) {
            switch (op) {
                case "login": return login(signed(req));
                case "register": return register(signed(req));
                case "request-reset-password": return requestResetPassword(signed(req));
                case "reset-password": return resetPassword(signed(req));
                case "retry-verification": return retryVerification(signed(req));
                default: break;
            }
        }
        if (!(get || post) || !area.matches("auth|course|author|comment|order")) return notFound();
        Account user = user(req);
        JsonObject body = req.json();
        String key = req.method.replace("HEAD", "GET") + " " + area + "/" + op;
        String arg = p.size() > 2 ? p.get(2) : null;
        switch (key) {
            case "POST auth/update-metadata": return updateMetadata(user, body);
            case "POST auth/update-profile": return updateProfile(user, body);
            case "GET auth/get-my-progress": return myProgress(user);
            case "POST auth/get-certificate": return certificate(user, course(arg));
            case "POST auth/rate-course": return rateCourse(user, course(arg), body);
            case "POST auth/get-user-config": return userConfig(user, body);
            case "POST auth/verify-device-attestation": return verifyAttestation(user, body);
            case "GET course/list-courses": return listCourses(null);
            case "GET course/for-author": return listCourses(arg);
            case "POST course/get-video-key": return videoKey(user, body);
            case "GET author/list-authors": return listAuthors();
            case "POST comment/": return postComment(user, body);
            case "POST order/init": return initOrder(user, body);
            case "POST order/verify": return verifyOrder(user, body);
            default: break;
        }
        if (get && area.equals("course") && p.size() == 2) return ok("Course details", courseDetails(user, course(op)));
        if (get && area.equals("comment") && p.size() == 3) return listComments(course(op), Integer.parseInt(arg));
        return notFound();
    }

    // ---------------------------------------------------------------- accounts

    /** The app signs every call with a header set that reaches the wire as a header line with an empty name. */
    private static JsonObject signed(Req req) {
        if (req.header("") == null) throw new Fail("Request is not signed");
        return req.json();
    }

    private Account user(Req req) {
        String token = null;
        for (String[] h : req.headers) {
            if (h[1].startsWith("Bearer ")) token = h[1].substring(7).trim();
        }
        if (token == null) throw new Fail("Please log in to continue");
        String[] parts = token.split("\\.");
        if (parts.length != 3 || !MessageDigest.isEqual(b64url(hmac(jwtSecret, parts[0] + "." + parts[1])).getBytes(
                StandardCharsets.US_ASCII), parts[2].getBytes(StandardCharsets.US_ASCII))) {
            throw new Fail("Your session is not valid. Please log in again");
        }
        JsonObject claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]),
                StandardCharsets.UTF_8)).getAsJsonObject();
        if (claims.get("exp").getAsLong() <= System.currentTimeMillis() / 1000) {
            throw new Fail("Your session has expired. Please log in again");
        }
        for (Account a : accounts.values()) {
            if (a.id.equals(claims.get("sub").getAsString())) return a;
        }
        throw new Fail("Your session is not valid. Please log in again");
    }

    private String issueToken(Account a) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject header = json("alg", "HS256", "typ", "JWT");
        JsonObject claims = json("sub", a.id, "aud", "melrano-app", "iss", "course-platform-stand-in", "iat", now,
                "exp", now + tokenLifetimeSeconds, "jti", UUID.randomUUID().toString());
        String unsigned = b64url(header.toString().getBytes(StandardCharsets.UTF_8)) + "."
                + b64url(claims.toString().getBytes(StandardCharsets.UTF_8));
        return unsigned + "." + b64url(hmac(jwtSecret, unsigned));
    }

    private Res login(JsonObject b) {
        Account a = account(b);
        if (a == null || !a.password.equals(str(b, "password"))) throw new Fail("Invalid username or password");
        if (!a.verified) {
            throw new Fail("Your account is not verified yet. Please open the verification link sent to your"
                    + " e-mail and mobile, or ask for it again");
        }
        JsonObject device = obj(b, "device");
        String pId = str(device, "pId");
        if (a.pId != null && !a.pId.equals(pId)) throw new Fail(DEVICE_MESSAGE);
        a.pId = pId;
        a.dk = opt(device, "dk");
        a.sId = opt(device, "sId");
        return ok("Welcome back, " + a.fullName, userJson(a));
    }

    private Account account(JsonObject b) {
        return accounts.get(str(b, "username").trim().toLowerCase(Locale.ROOT));
    }

    private static void sameUser(Account a, JsonObject b) {
        if (!a.username.equals(str(b, "username").trim().toLowerCase(Locale.ROOT))) throw new Fail("Wrong user");
    }

    private Res register(JsonObject b) {
        String username = str(b, "username").trim().toLowerCase(Locale.ROOT);
        if (!username.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail("Please enter a valid e-mail address");
        Account existing = accounts.get(username);
        if (existing != null && existing.verified) throw new Fail("An account with this e-mail already exists. Please log in");
        if (existing != null) {
            throw new Fail("This e-mail is registered but not verified yet. Please open the verification link or ask for it again");
        }
        if (str(b, "password").length() < 7) throw new Fail("The password must have at least 7 characters");
        if (str(b, "fullName").trim().isEmpty() || str(b, "mobile").trim().isEmpty()) {
            throw new Fail("Please enter your full name and mobile number");
        }
        Account a = new Account();
        a.id = "u-" + (++sequence);
        a.username = username;
        a.password = str(b, "password");
        a.fullName = str(b, "fullName").trim();
        a.mobile = str(b, "mobile").trim();
        JsonObject paymentInfo = b.has("paymentInfo") ? b.getAsJsonObject("paymentInfo") : null;
        a.currency = currency(paymentInfo == null ? "INR" : opt(paymentInfo, "defaultCurrency"));
        a.mt = opt(obj(b, "device"), "mt");
        a.createdAt = a.modifiedAt = System.currentTimeMillis();
        accounts.put(username, a);
        sendVerification(a);
        return ok("Registration successful. Please verify your account with the links sent to your e-mail and mobile", null);
    }

    /** Sends the account's verification link (the same one again on a retry) by e-mail and SMS. */
    private void sendVerification(Account a) {
        String code = hex(randomBytes(16));
        for (Map.Entry<String, String> e : verificationCodes.entrySet()) if (e.getValue().equals(a.username)) code = e.getKey();
        verificationCodes.put(code, a.username);
        String link = getBaseUrl() + "/auth/verify?code=" + code;
        send(new Message(a.username, "email", "Verify your account",
                "Hello " + a.fullName + ",\nopen this link to verify your account:\n" + link + "\n", link, null));
        send(new Message(a.mobile, "sms", "Verify your account", "Verify your account: " + link, link, null));
    }

    private Res verifyLink(Req req) throws IOException {
        String code = null;
        for (String kv : req.query.split("&")) {
            if (kv.startsWith("code=")) code = URLDecoder.decode(kv.substring(5), "UTF-8");
        }
        String username = code == null ? null : verificationCodes.remove(code);
        Account a = username == null ? null : accounts.get(username);
        if (a == null) return page(404, "This verification link is invalid or was already used.");
        a.verified = true;
        a.modifiedAt = System.currentTimeMillis();
        return page(200, "Thank you, " + a.fullName + ". Your account " + a.username + " is verified. You can log in now.");
    }

    private Res retryVerification(JsonObject b) {
        Account a = account(b);
        if (a == null) throw new Fail("No registration was found for this e-mail");
        if (a.verified) throw new Fail("This account is already verified. Please log in");
        if (!a.mobile.equals(str(b, "mobile"))) throw new Fail("The mobile number does not match the registration");
        sendVerification(a);
        return ok("The verification links were sent again to your e-mail and mobile", null);
    }

    private Res requestResetPassword(JsonObject b) {
        Account a = account(b);
        if (a == null) throw new Fail("No account was found for this e-mail");
        a.otp = randomString("ABCDEFGHJKLMNPQRSTUVWXYZ23456789", 7);
        a.otpExpiry = System.currentTimeMillis() + 15 * 60 * 1000L;
        send(new Message(a.username, "email", "Your password reset code",
                "Hello " + a.fullName + ",\nyour password reset code is " + a.otp + ". It is valid for 15 minutes.\n",
                null, a.otp));
        return ok("A reset code was sent to " + a.username, null);
    }

    private Res resetPassword(JsonObject b) {
        Account a = account(b);
        if (a == null) throw new Fail("No account was found for this e-mail");
        if (a.otp == null || !a.otp.equals(str(b, "otp")) || System.currentTimeMillis() > a.otpExpiry) {
            throw new Fail("The reset code is wrong or has expired");
        }
        if (str(b, "data").length() < 7) throw new Fail("The password must have at least 7 characters");
        a.password = str(b, "data");
        a.otp = null;
        a.modifiedAt = System.currentTimeMillis();
        return ok("Your password was changed. Please log in with the new password", null);
    }

    private Res updateMetadata(Account a, JsonObject b) {
        if (opt(b, "mt") == null && opt(b, "fId") == null) throw new Fail("Nothing to update");
        if (opt(b, "mt") != null) a.mt = opt(b, "mt");
        if (opt(b, "fId") != null) a.fId = opt(b, "fId");
        a.modifiedAt = System.currentTimeMillis();
        return ok("Metadata updated", null);
    }

    private Res updateProfile(Account a, JsonObject b) {
        if (!a.id.equals(opt(b, "id"))) throw new Fail("You can only update your own profile");
        checkDevice(a, b);
        String mobile = opt(b, "mobile"), password = opt(b, "password");
        JsonObject paymentInfo = b.has("paymentInfo") ? b.getAsJsonObject("paymentInfo") : null;
        if (mobile == null && password == null && paymentInfo == null) throw new Fail("Nothing to update");
        if (password != null && password.length() < 7) throw new Fail("The password must have at least 7 characters");
        if (mobile != null && mobile.trim().length() < 8) throw new Fail("Please enter a valid mobile number");
        if (paymentInfo != null) a.currency = currency(opt(paymentInfo, "defaultCurrency"));
        if (mobile != null) a.mobile = mobile.trim();
        if (password != null) a.password = password;
        a.modifiedAt = System.currentTimeMillis();
        return ok("Your profile was updated", userJson(a));
    }

    private void checkDevice(Account a, JsonObject b) {
        if (a.pId == null || !a.pId.equals(str(obj(b, "device"), "pId"))) throw new Fail(DEVICE_MESSAGE);
    }

    private Res userConfig(Account a, JsonObject b) throws GeneralSecurityException {
        sameUser(a, b);
        checkDevice(a, b);
        JsonObject config = json("id", a.id, "username", a.username);
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("userConfig").entrySet()) config.add(e.getKey(), e.getValue());
        return ok("User config", encrypted(str(obj(b, "device"), "dk"), config.toString()));
    }

    private Res verifyAttestation(Account a, JsonObject b) {
        sameUser(a, b);
        checkDevice(a, b);
        String[] jws = str(b, "jwsResult").split("\\.");
        if (jws.length != 3) throw new Fail("Device attestation failed: malformed result");
        // A real SafetyNet result is RS256-signed with a certificate chain in its header, so it
        // fails this check. Only results signed with HMAC-SHA256 under ATTESTATION_KEY pass, and
        // that is the key the app's SafetyNetClient stub uses.
        byte[] expected = hmac(ATTESTATION_KEY.getBytes(StandardCharsets.UTF_8), jws[0] + "." + jws[1]);
        byte[] given = Base64.getUrlDecoder().decode(jws[2].replaceAll("[\\s=]", ""));
        if (!MessageDigest.isEqual(expected, given)) throw new Fail("Device attestation failed: bad signature");
        // The payload is decoded as standard Base64, as the SafetyNetClient stub writes it, not as
        // the base64url that a JWS, including a real SafetyNet result, uses.
        JsonObject payload = JsonParser.parseString(new String(Base64.getMimeDecoder().decode(jws[1]),
                StandardCharsets.UTF_8)).getAsJsonObject();
        String nonce = new String(Base64.getMimeDecoder().decode(str(payload, "nonce")), StandardCharsets.UTF_8);
        if (!nonce.equals(str(b, "salt"))) throw new Fail("Device attestation failed: nonce does not match");
        if (!data.get("packageName").getAsString().equals(opt(payload, "apkPackageName"))) {
            throw new Fail("Device attestation failed: unknown app");
        }
        if (!payload.has("basicIntegrity") || !payload.get("basicIntegrity").getAsBoolean()
                || !payload.has("ctsProfileMatch") || !payload.get("ctsProfileMatch").getAsBoolean()) {
            throw new Fail("Device attestation failed: device integrity not confirmed");
        }
        return ok("Device attestation verified", null);
    }

    private JsonObject userJson(Account a) {
        JsonArray bought = new JsonArray();
        for (Map.Entry<String, LinkedHashSet<Integer>> e : a.bought.entrySet()) {
            Integer rating = ratings.get(e.getKey()).get(a.id);
            bought.add(json("courseId", e.getKey(), "courseTitle", courses.get(e.getKey()).get("title"),
                    "rating", rating == null ? 0 : rating, "progress", e.getValue()));
        }
        return json("id", a.id, "username", a.username, "fullName", a.fullName, "mobile", a.mobile,
                "paymentInfo", json("defaultCurrency", a.currency), "boughtCourses", bought, "token", issueToken(a),
                "createdAt", a.createdAt, "modifiedAt", a.modifiedAt);
    }

    // ---------------------------------------------------------------- catalogue

    private JsonObject course(String id) {
        JsonObject c = id == null ? null : courses.get(id);
        if (c == null) throw new Fail("Course not found");
        return c;
    }

    private JsonObject authorJson(String id) {
        JsonObject a = authors.get(id);
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "name", "email", "jobDescription", "details"}) o.add(k, a.get(k));
        o.addProperty("profileImage", getBaseUrl() + "/img/author/" + id + ".png");
        return o;
    }

    private JsonObject courseJson(JsonObject c) {
        String id = c.get("id").getAsString();
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "title", "shortDescription", "fullDescription", "requirements",
                "learningTakeaway", "price", "trending", "newArrival"}) {
            o.add(k, c.get(k).deepCopy());
        }
        o.add("author", authorJson(c.get("authorId").getAsString()));
        double sum = c.getAsJsonObject("ratings").get("rating").getAsDouble();
        int users = c.getAsJsonObject("ratings").get("users").getAsInt();
        for (int score : ratings.get(id).values()) {
            sum += score;
            users++;
        }
        o.add("ratings", json("rating", sum, "users", users));
        o.addProperty("image", getBaseUrl() + "/img/course/" + id + ".png");
        return o;
    }

    private Res listCourses(String authorId) {
        if (authorId != null && !authors.containsKey(authorId)) throw new Fail("Author not found");
        JsonArray list = new JsonArray();
        for (JsonObject c : courses.values()) {
            if (authorId == null || authorId.equals(c.get("authorId").getAsString())) list.add(courseJson(c));
        }
        if (list.size() == 0 && authorId != null) throw new Fail("No courses found for this author");
        return ok(list.size() + " courses", list);
    }

    private Res listAuthors() {
        JsonArray list = new JsonArray();
        for (String id : authors.keySet()) list.add(authorJson(id));
        return ok(list.size() + " authors", list);
    }

    /** Videos (URLs, checksums) are listed only to buyers; others see section titles and descriptions. */
    private JsonObject courseDetails(Account a, JsonObject c) {
        String id = c.get("id").getAsString();
        boolean bought = a.bought.containsKey(id);
        JsonObject o = courseJson(c);
        JsonArray content = new JsonArray();
        int sectionSr = 0;
        for (JsonElement se : c.getAsJsonArray("sections")) {
            JsonObject s = se.getAsJsonObject();
            JsonObject so = new JsonObject();
            so.add("sectionId", s.get("sectionId"));
            so.addProperty("sectionSr", ++sectionSr);
            so.add("sectionTitle", s.get("sectionTitle"));
            so.add("sectionDesc", s.get("sectionDesc"));
            JsonArray videos = new JsonArray();
            for (JsonElement ve : bought ? s.getAsJsonArray("videos") : new JsonArray()) {
                Media m = media.get(id + "/" + s.get("sectionId").getAsString() + "/"
                        + ve.getAsJsonObject().get("videoId").getAsString());
                JsonObject v = videoJson(m);
                v.addProperty("checksum", m.checksum);
                videos.add(v);
            }
            so.add("videos", videos);
            content.add(so);
        }
        o.add("content", content);
        JsonArray resources = new JsonArray();
        JsonArray rs = c.getAsJsonArray("resources");
        for (int i = 0; i < rs.size(); i++) {
            JsonObject r = new JsonObject();
            r.add("text", rs.get(i).getAsJsonObject().get("text"));
            if (rs.get(i).getAsJsonObject().has("body")) r.addProperty("link", getBaseUrl() + "/files/" + id + "/" + i);
            r.addProperty("available", bought);
            resources.add(r);
        }
        o.add("resources", resources);
        return o;
    }

    private JsonObject videoJson(Media m) {
        return json("videoId", m.videoId, "videoSr", m.sr, "videoTitle", m.videoTitle, "url", getBaseUrl() + "/media/"
                + m.courseId + "/" + m.sectionId + "/" + m.videoId, "duration", m.seconds, "available", m.available);
    }

    private Res resourceFile(String courseId, String index) {
        JsonObject c = courses.get(courseId);
        if (c == null || !index.matches("\\d+") || Integer.parseInt(index) >= c.getAsJsonArray("resources").size()) {
            return notFound();
        }
        JsonObject r = c.getAsJsonArray("resources").get(Integer.parseInt(index)).getAsJsonObject();
        return r.has("body") ? new Res(200, "text/plain; charset=utf-8", r.get("body").getAsString()
                .getBytes(StandardCharsets.UTF_8)) : notFound();
    }

    private Res myProgress(Account a) {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, LinkedHashSet<Integer>> e : a.bought.entrySet()) {
            int total = 0, watched = 0;
            for (Media m : media.values()) {
                if (m.courseId.equals(e.getKey()) && m.available) {
                    total++;
                    if (e.getValue().contains(m.sr)) watched++;
                }
            }
            list.add(json("courseId", e.getKey(), "percentage", total == 0 ? 0 : watched * 100 / total));
        }
        return ok("Your progress", list);
    }

    private Res certificate(Account a, JsonObject c) {
        String title = c.get("title").getAsString();
        if (!a.bought.containsKey(c.get("id").getAsString())) {
            throw new Fail("A certificate is only available for a course you bought");
        }
        send(new Message(a.username, "email", "Certificate of completion: " + title,
                "This certifies that " + a.fullName + " took the course \"" + title + "\".\n", null, null));
        return ok("Your certificate for " + title + " was sent to " + a.username, null);
    }

    private Res rateCourse(Account a, JsonObject c, JsonObject b) {
        String id = c.get("id").getAsString();
        if (!a.bought.containsKey(id)) throw new Fail("Only learners who bought this course can rate it");
        checkDevice(a, b);
        int score = b.has("rating") ? b.get("rating").getAsInt() : 0;
        if (score < 1 || score > 5) throw new Fail("A rating goes from 1 to 5 stars");
        ratings.get(id).put(a.id, score);
        return ok("Thank you for rating " + c.get("title").getAsString(), null);
    }

    private Res videoKey(Account a, JsonObject b) throws GeneralSecurityException {
        checkDevice(a, b);
        Media m = media.get(str(b, "courseId") + "/" + str(b, "sectionId") + "/" + str(b, "videoId"));
        if (m == null) throw new Fail("Video not found");
        if (!a.bought.containsKey(m.courseId)) throw new Fail("Please buy this course to watch its videos");
        if (!m.available) throw new Fail("This video is not available yet");
        String dk = str(obj(b, "device"), "dk");
        Base64.Encoder url = Base64.getUrlEncoder();
        JsonObject v = videoJson(m);
        v.add("eo", json("ep", encryptFor(dk, url.encodeToString(m.key)), "es", encryptFor(dk, url.encodeToString(m.salt)),
                "ev", encryptFor(dk, url.encodeToString(m.iv)), "of", "wav"));
        a.bought.get(m.courseId).add(m.sr);
        return ok("Enjoy " + m.videoTitle, v);
    }

    // ---------------------------------------------------------------- comments

    private Res listComments(JsonObject c, int page) {
        if (page < 0) throw new Fail("Invalid page");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject cm : comments) {
            if (cm.get("courseId").getAsString().equals(c.get("id").getAsString())) list.add(cm);
        }
        list.sort((x, y) -> Long.compare(y.get("timestamp").getAsLong(), x.get("timestamp").getAsLong()));
        JsonArray out = new JsonArray();
        for (int i = page * PAGE_SIZE; i < Math.min(list.size(), (page + 1) * PAGE_SIZE); i++) out.add(list.get(i));
        return ok(out.size() + " comments", out);
    }

    private Res postComment(Account a, JsonObject b) {
        JsonObject c = course(opt(b, "courseId"));
        if (!a.id.equals(opt(b, "userId")) || !a.username.equals(opt(b, "username"))) throw new Fail("Wrong user");
        if (!a.bought.containsKey(c.get("id").getAsString())) {
            throw new Fail("Only learners who bought this course can comment on it");
        }
        String text = str(b, "text").trim();
        if (text.isEmpty() || text.length() > 1000) throw new Fail("A comment needs 1 to 1000 characters");
        comments.add(json("id", "cm-" + (++sequence), "courseId", c.get("id"), "userId", a.id, "username", a.username,
                "fullName", a.fullName, "timestamp", System.currentTimeMillis(), "text", text));
        return ok("Your comment was posted", null);
    }

    // ---------------------------------------------------------------- orders

    private Res initOrder(Account a, JsonObject b) throws GeneralSecurityException {
        sameUser(a, b);
        JsonObject c = course(opt(b, "courseId"));
        String courseId = c.get("id").getAsString();
        if (a.bought.containsKey(courseId)) throw new Fail("You already own this course");
        String currency = currency(str(b, "currency"));
        long amount = Math.round(c.getAsJsonObject("price").get(currency.toLowerCase(Locale.ROOT)).getAsDouble() * 100);
        String message = "Order created";
        String code = opt(b, "couponCode");
        if (code != null) {
            JsonObject coupon = null;
            for (JsonElement e : data.getAsJsonArray("coupons")) {
                if (e.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(code.trim())) coupon = e.getAsJsonObject();
            }
            if (coupon == null) throw new Fail("Invalid coupon code");
            boolean valid = !coupon.has("courseIds");
            for (JsonElement e : valid ? new JsonArray() : coupon.getAsJsonArray("courseIds")) {
                valid |= e.getAsString().equals(courseId);
            }
            if (!valid) throw new Fail("This coupon is not valid for this course");
            int off = coupon.get("percentOff").getAsInt();
            amount = amount * (100 - off) / 100;
            message = "Coupon " + coupon.get("code").getAsString() + " applied: " + off + "% off";
        }
        if (a.dk == null) throw new Fail("Please log in again");
        JsonObject order = json("id", "ord-" + (++sequence), "tId", getPaymentKeyId(), "username", a.username,
                "courseId", courseId, "status", "created", "rpOrderId", "order_" + randomAlnum(14),
                "rpReceipt", "rcpt_" + sequence, "amount", amount, "amountPaid", 0, "amountDue", amount,
                "currency", currency, "createdAt", System.currentTimeMillis());
        orders.put(order.get("id").getAsString(), order);
        return ok(message, encrypted(a.dk, order.toString()));
    }

    /** Adds the course only when the payment signature (Razorpay's scheme) checks out. */
    private Res verifyOrder(Account a, JsonObject b) {
        JsonObject order = orders.get(str(b, "orderId"));
        if (order == null || !order.get("username").getAsString().equals(a.username)
                || !a.username.equals(str(b, "username").toLowerCase(Locale.ROOT))) {
            throw new Fail("Order not found");
        }
        if (!order.get("courseId").getAsString().equals(str(b, "courseId"))
                || !order.get("rpOrderId").getAsString().equals(str(b, "rpOrderId"))) {
            throw new Fail("The payment does not belong to this order");
        }
        String paymentId = str(b, "rpPaymentId");
        String expected = hex(hmac(paymentKeySecret.getBytes(StandardCharsets.UTF_8),
                order.get("rpOrderId").getAsString() + "|" + paymentId));
        if (!MessageDigest.isEqual(expected.getBytes(StandardCharsets.US_ASCII),
                str(b, "rpSignature").getBytes(StandardCharsets.US_ASCII))) {
            throw new Fail("The payment could not be verified. If money was deducted, please contact us with your payment ID");
        }
        if (order.get("status").getAsString().equals("paid") && !paymentId.equals(opt(order, "rpPaymentId"))) {
            throw new Fail("This order is already paid");
        }
        order.addProperty("status", "paid");
        order.addProperty("rpPaymentId", paymentId);
        order.add("amountPaid", order.get("amount"));
        order.addProperty("amountDue", 0);
        String courseId = order.get("courseId").getAsString();
        if (!a.bought.containsKey(courseId)) a.bought.put(courseId, new LinkedHashSet<>());
        a.modifiedAt = System.currentTimeMillis();
        return ok("Payment verified. " + courses.get(courseId).get("title").getAsString() + " is now in your courses",
                userJson(a));
    }

    // ---------------------------------------------------------------- helpers

    private void send(Message m) {
        outbox.add(m);
        if (echo) System.out.println("[outbox] " + m);
    }

    private static String currency(String c) {
        if (!"INR".equals(c) && !"USD".equals(c)) throw new Fail("Unknown currency");
        return c;
    }

    private static JsonObject obj(JsonObject o, String k) {
        if (o == null || !o.has(k) || !o.get(k).isJsonObject()) throw new Fail("Missing " + k);
        return o.getAsJsonObject(k);
    }

    private static String opt(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? null : o.get(k).getAsString();
    }

    private static String str(JsonObject o, String k) {
        String s = opt(o, k);
        if (s == null) throw new Fail("Missing " + k);
        return s;
    }

    private Res ok(String message, JsonElement data) {
        return envelope("success", message, data);
    }

    private static Res envelope(String status, String message, JsonElement data) {
        return new Res(200, JSON, envelopeText(status, message, data));
    }

    private static byte[] envelopeText(String status, String message, JsonElement data) {
        JsonObject o = json("status", status, "message", message);
        if (data != null) o.add("data", data);
        return o.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static Res notFound() {
        return new Res(404, JSON, envelopeText("error", "Not found", null));
    }

    private static Res page(int code, String text) {
        String html = "<!DOCTYPE html><html><body><p>" + text.replace("&", "&amp;").replace("<", "&lt;") + "</p></body></html>";
        return new Res(code, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject encrypted(String dk, String text) throws GeneralSecurityException {
        return json("encryptedString", encryptFor(dk, text));
    }

    /** A JSON object from key, value pairs. */
    private static JsonObject json(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) o.add((String) pairs[i], GSON.toJsonTree(pairs[i + 1]));
        return o;
    }

    /** b64(RSA-OAEP(aesKey)) ":" b64(iv) ":" b64(AES-GCM(text)) for the device public key dk (URL-safe Base64 X.509). */
    private static String encryptFor(String dk, String text) throws GeneralSecurityException {
        PublicKey key;
        try {
            key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(
                    Base64.getUrlDecoder().decode(dk.replaceAll("\\s", ""))));
        } catch (IllegalArgumentException | GeneralSecurityException e) {
            throw new Fail("Unknown device key. Please log in again");
        }
        byte[] aesKey = randomBytes(32), iv = randomBytes(12);
        Cipher rsa = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding");
        rsa.init(Cipher.ENCRYPT_MODE, key);
        Cipher gcm = Cipher.getInstance("AES/GCM/NoPadding");
        gcm.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new GCMParameterSpec(128, iv));
        Base64.Encoder b64 = Base64.getEncoder();
        return b64.encodeToString(rsa.doFinal(aesKey)) + ":" + b64.encodeToString(iv) + ":"
                + b64.encodeToString(gcm.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    /** AES in CTR mode with the whole 16-byte IV as a big-endian counter. */
    private static byte[] encryptMedia(byte[] plain, byte[] key, byte[] iv) throws GeneralSecurityException {
        Cipher ctr = Cipher.getInstance("AES/CTR/NoPadding");
        ctr.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return ctr.doFinal(plain);
    }

    /** A mono 16-bit 8 kHz WAV sine tone: the sample media of every video. */
    private static byte[] wavTone(double hz, int seconds) {
        int rate = 8000, samples = rate * seconds;
        ByteBuffer b = ByteBuffer.allocate(44 + 2 * samples).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + 2 * samples);
        b.put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1);
        b.putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(2 * samples);
        for (int i = 0; i < samples; i++) b.putShort((short) (Math.sin(2 * Math.PI * hz * i / rate) * 8000));
        return b.array();
    }

    /** A plain solid-colour PNG placeholder. */
    private static byte[] png(String color, int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[width * height];
        java.util.Arrays.fill(pixels, Integer.parseInt(color.substring(1), 16));
        image.setRGB(0, 0, width, height, pixels, 0, width);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static byte[] hmac(byte[] key, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String b64url(byte[] bytes) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private static String hex(byte[] bytes) {
        StringBuilder s = new StringBuilder();
        for (byte x : bytes) s.append(String.format("%02x", x));
        return s.toString();
    }

    private static byte[] randomBytes(int n) {
        byte[] b = new byte[n];
        RANDOM.nextBytes(b);
        return b;
    }

    private static String randomAlnum(int n) {
        return randomString("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789", n);
    }

    private static String randomString(String alphabet, int n) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) s.append(alphabet.charAt(RANDOM.nextInt(alphabet.length())));
        return s.toString();
    }
}
