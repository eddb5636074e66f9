package app.util;

import A6.B_2;

import E6.o_2;

import F5.C_2;

import J.d0_2;
import J.e0;
import J.n;

import L1.m_2;

import L3.L_2;
import L3.Q_2;
import L3.u0_2;
import L3.v_2;

import O5.s_2;

import Q4.j_2;

import Q5.I_2;
import Q5.J_2;
import Q5.K_2;

import R0.z_2;

import R1.A_2;
import R1.p_2;

import S5.f;

import U.i_2;

import U3.t_2;

import V1.r_2;

import app.util.a_2;
import app.util.b_2;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.FloatMath;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager.widget.ViewPager;

import f5.h_2;

import i6.e_2;

import j6.d_2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipInputStream;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

import l6.l_2;

import m6.G_2;
import m6.N_2;
import m6.S_2;

import o6.k_2;

import p6.g_2;

import w5.T_2;

/**
 * One multi-role holder: kind selects which role the instance plays, and primary and secondary
 * hold that role's two values, so every method casts them to the types its role stored. Calling a
 * method meant for another kind fails with a ClassCastException.
 */
public class TaggedHolder implements n, C_2, m_2, A_2, e_2, f, L_2, n6.b_2 {
    public Object primary;
    public int kind;
    public Object secondary;

    public TaggedHolder(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Copy role (kind 19): keeps the same primary but wraps the source's secondary in a new b_2,
     * so changes made through this holder do not go through the source's secondary object.
     */
    public TaggedHolder(TaggedHolder data) {
        kind = 19;
        primary = (Q3.a_2) data.primary;
        o_2 x = (o_2) data.secondary;
        // getClass() is used only to throw a NullPointerException early when the source has no
        // secondary.
        x.getClass();
        b_2 x1 = new b_2(x);
        secondary = x1;
    }

    /**
     * Text role (kind 21): attaches a watcher to the field and installs one shared Editable
     * factory for every holder of this kind.
     */
    public TaggedHolder(EditText editText) {
        kind = 21;
        primary = editText;
        i_2 x = new i_2(editText);
        secondary = x;
        editText.addTextChangedListener(x);
        // Double-checked lazy init: the outer null check skips the lock on later calls, and the
        // inner check stops two threads that both passed the outer check from building two
        // factories.
        if (U.a_2.b == null) {
            synchronized (U.a_2.a) {
                if (U.a_2.b == null) {
                    U.a_2 x2 = new U.a_2();
                    try {
                        // The class is loaded without initialising it; if loading fails, c stays
                        // null and the factory is still published.
                        U.a_2.c = Class.forName("android.text.DynamicLayout$ChangeWatcher", false, U.a_2.class.getClassLoader());
                    } catch (Throwable e) {
                        // the watcher class is optional
                    }
                    // The factory is published only after c is set, so a thread that sees b
                    // non-null also sees c already decided.
                    U.a_2.b = x2;
                }
            }
        }
        editText.setEditableFactory(U.a_2.b);
    }

    /**
     * Same as the three-argument constructor; the boolean only gives a distinct signature with
     * secondary before primary.
     */
    public TaggedHolder(int kind, Object secondary, Object primary, boolean reversed) {
        this.kind = kind;
        this.secondary = secondary;
        this.primary = primary;
    }

    /**
     * Leaves both slots null; the flag is ignored.
     */
    public TaggedHolder(int kind, boolean flag) {
        this.kind = kind;
    }

    /**
     * Kind 29: the type refiner is only checked for null and not kept. primary may be null, and
     * N() handles that.
     */
    public TaggedHolder(HashMap x, n6.c_2 x1, n6.f x2) {
        kind = 29;
        h_2.e(x1, "equalityAxioms");
        h_2.e(x2, "kotlinTypeRefiner");
        primary = x;
        secondary = x1;
    }

    public TaggedHolder(ClassLoader cl) {
        kind = 2;
        primary = cl;
        secondary = new d_2(0);
    }

    /**
     * JSON role (kind 15): the wrapper-key set starts empty, so readJsonValue parses from the top
     * with no unwrapping.
     */
    public TaggedHolder(d_2 jsonFactory) {
        this.kind = 15;
        HashSet h = new HashSet();
        jsonFactory.getClass();
        this.primary = jsonFactory;
        this.secondary = new HashSet(h);
    }

    /**
     * Logging role (kind 13): every log method writes only when this logger accepts the given
     * level.
     */
    public TaggedHolder(Level level) {
        this.kind = 13;
        Logger logger = Logger.getLogger(N3.n.class.getName());
        E3.o_2.A(level, "level");
        this.secondary = level;
        E3.o_2.A(logger, "logger");
        this.primary = logger;
    }

    public TaggedHolder(String string) {
        this.kind = 25;
        string.getClass();
        this.primary = string;
        this.secondary = string;
    }

    public TaggedHolder(String string, String string1) {
        this.kind = 25;
        string.getClass();
        this.primary = string;
        string1.getClass();
        this.secondary = string1;
    }

    /**
     * Kind 27: a null durationSeconds means no expiry. Otherwise the expiry is now plus seconds
     * times 1000, e.g. 60 gives now + 60000 ms. value and type are only null-checked and not
     * stored.
     */
    public TaggedHolder(String header, String value, String type, Long durationSeconds, ArrayList challenges) {
        this.kind = 27;
        header.getClass();
        Long expiration = durationSeconds == null ? null : durationSeconds * 1000L + System.currentTimeMillis();
        Date pAdd = expiration == null ? null : new Date(expiration);
        this.primary = new V1.a_2(header, pAdd);
        value.getClass();
        type.getClass();
        this.secondary = challenges;
    }

    /**
     * Reads at most the first 64 bytes. A longer buffer gets "..." appended, so a 100-byte buffer
     * shows 64 bytes then "...".
     */
    public static String bufferPreview(R6.e_2 buffer) {
        long bufferSize = buffer.f;
        if (bufferSize <= 64L) {
            return buffer.V().d();
        }
        // The cast to int is safe here, because min() caps the value at 64.
        return buffer.Y((int) Math.min(bufferSize, 64L)).d() + "...";
    }

    public TaggedHolder(p_2 imageLoader) {
        this.kind = 8;
        secondary = L1.e_2.c;
        this.primary = imageLoader;
    }

    public TaggedHolder(L3.b_2 cache) {
        this.kind = 9;
        this.primary = cache;
    }

    public TaggedHolder(u0_2 cleanup, ScheduledFuture future) {
        this.kind = 11;
        primary = cleanup;
        E3.o_2.A(future, "future");
        this.secondary = future;
    }

    public TaggedHolder(LinearLayout layout) {
        this.kind = 7;
        secondary = new LinkedList<>();
        primary = layout;
    }

    /**
     * Goes through the kind-26 constructor first, which leaves both slots unset, then fills them.
     */
    public TaggedHolder(r_2 credentials) {
        this(26);
        this.setRequestInfo(credentials.d());
        this.secondary = credentials.n_2;
    }

    /**
     * Inset role (kind 3): the Rect is a scratch value that every M() call overwrites, so it is
     * not thread-safe.
     */
    public TaggedHolder(ViewPager viewPager) {
        kind = 3;
        secondary = viewPager;
        primary = new Rect();
    }

    /**
     * Any kind other than 26 starts with two counters at zero; kind 26 leaves both slots null for
     * the caller to fill.
     */
    public TaggedHolder(int kindIn) {
        this.kind = kindIn;
        switch (this.kind) {
            case 26: {
                final Duration DEFAULT_EXPIRATION = V1.A_2.k;
                return;
            }
            default:
                primary = new AtomicLong();
                secondary = new AtomicLong();
                return;
        }
    }

    /**
     * secondary holds a value built by the provider from a callback that captures this holder, so
     * the holder is reachable through it.
     */
    public TaggedHolder(Map typesMap) {
        final l_2 annotationProvider = new l_2("Java nullability annotation states");
        this.kind = 4;
        this.primary = typesMap;
        this.secondary = annotationProvider.c(new B_2(3, this));
    }

    /**
     * The second map is accepted but not stored.
     */
    public TaggedHolder(n3.a_2 owner, HashMap map, HashMap map1) {
        this.kind = 16;
        this.primary = owner;
        this.secondary = map;
    }

    /**
     * Picks the format by content type first, then by the URL path extension with the query
     * removed: ZIP for zip types or ".lottie", GZIP for gzip types or ".tgs", JSON otherwise. A
     * null content type counts as JSON.
     */
    public z_2 loadLottieComposition(Context contextModified, String urlRemaining, InputStream stream, String head, String urlUnmodified) throws IOException {
        if(head == null) {
            head = "application/json";
        }
        boolean zipContainer = head.contains("application/zip");
        a_2 document;
        z_2 lottie;
        b_2 network = (b_2) primary;

        if (zipContainer || head.contains("application/x-zip") || head.contains("application/x-zip-compressed")
        || urlRemaining.split("\\?")[0].endsWith(".lottie")) {
            d1.b_2.a();
            document = a_2.ZIP;
            // With a source URL and a network cache, the stream is first written to a temp cache
            // file and parsed from there; otherwise it is parsed straight from the stream with no
            // cache key.
            if(urlUnmodified != null && network != null) {
                File fSource = network.H(urlRemaining, stream, document);
                lottie = R0.n.f(contextModified, new ZipInputStream(new FileInputStream(fSource)), urlRemaining);
            }
            else {
                lottie = R0.n.f(contextModified, new ZipInputStream(stream), null);
            }
        }
        else if (head.contains("application/gzip") || head.contains("application/x-gzip")
                || urlRemaining.split("\\?")[0].endsWith(".tgs")) {
            d1.b_2.a();
            document = a_2.GZIP;
            if (urlUnmodified != null && network != null) {
                File fSource = network.H(urlRemaining, stream, document);
                lottie = R0.n.c(urlRemaining, new GZIPInputStream(new FileInputStream(fSource)));
            }
            else {
                lottie = R0.n.c(null, new GZIPInputStream(stream));
            }
        }
        else {
            d1.b_2.a();
            document = a_2.JSON;
            if (urlUnmodified != null && network != null) {
                File fSource = network.H(urlRemaining, stream, document);
                lottie = R0.n.c(urlRemaining, new FileInputStream(fSource.getAbsolutePath()));
            }
            else {
                lottie = R0.n.c(null, stream);
            }
        }
        // Only a successful parse, meaning a non-null result value, promotes the temp file by
        // removing ".temp" from its name. A failed rename is logged and the composition is still
        // returned.
        if(urlUnmodified != null && lottie.a != null && network != null) {
            String fileName = b_2.A(urlRemaining, document, true);
            File fLottie = new File(network.C(), fileName);
            File lottieWithoutTemp = new File(fLottie.getAbsolutePath().replace(".temp",""));
            boolean renamedSuccessful = fLottie.renameTo(lottieWithoutTemp);
            lottieWithoutTemp.toString();
            d1.b_2.a();
            if(!renamedSuccessful) {
                d1.b_2.b("Unable to rename cache file " + fLottie.getAbsolutePath() + " to " + lottieWithoutTemp.getAbsolutePath() + ".");
            }
        }
        return lottie;
    }

    @Override
    public m6.B_2 A(p6.d_2 x) {
        return E3.o_2.l(x);
    }

    @Override
    public p6.f B(p6.e_2 x) {
        return E3.o_2.h(x);
    }

    /**
     * Builds a JVM method descriptor such as name(IJ)V from the block's parameters, then records
     * its nullability signature under "internalName.descriptor". A later define with the same key
     * replaces the earlier one.
     */
    public void defineFunction(String name, Function1 block) {
        N5.o_2 c = (N5.o_2) this.secondary;
        Map signatures = c.a;

        N5.n func = new N5.n(this, name);
        block.invoke(func);
        ArrayList qualifiedParams = func.b;
        ArrayList jvmDescriptorParams = new ArrayList(R4.o_2.e0(qualifiedParams));
        for(Pair pair : (ArrayList<Pair>)qualifiedParams) {
            jvmDescriptorParams.add((String) pair.e);
        }
        String jvmDescriptorRet = (String) func.c.e;
        h_2.e(func.a, "name");
        h_2.e(jvmDescriptorRet, "ret");
        StringBuilder methodDesc = new StringBuilder();
        methodDesc.append(func.a);
        methodDesc.append('(');
        methodDesc.append(R4.m_2.z0(jvmDescriptorParams, "", null, null, s_2.e, 30));
        methodDesc.append(')');
        if (jvmDescriptorRet.length() > 1) {
            methodDesc.append("L"+jvmDescriptorRet+";");
        }
        else {
            methodDesc.append(jvmDescriptorRet);
        }

        String internalName = (String) this.primary;
        h_2.e(internalName, "internalName");
        String jvmDescriptor = methodDesc.toString();
        h_2.e(jvmDescriptor, "jvmDescriptor");
        String memberId = internalName+ "."+ jvmDescriptor;
        N5.r_2 qualifiedRet = (N5.r_2) func.c.f;
        ArrayList qualifiedParamsClasses = new ArrayList(R4.o_2.e0(qualifiedParams));
        for(Pair pair : (ArrayList<Pair>)qualifiedParams) {
            qualifiedParamsClasses.add((N5.r_2) pair.f);
        }
        N5.l_2 lambdaDesc = new N5.l_2(qualifiedRet, qualifiedParamsClasses);
        signatures.put(memberId, lambdaDesc);
    }

    @Override
    public Set C(p6.e_2 x) {
        return E3.o_2.Y0(this, x);
    }

    /**
     * Rejects a name that is empty or has any character outside 32..126; the value gets the same
     * character check and is trimmed afterwards.
     */
    public void addHeader(String name, String value) {
        o_2 x = (o_2) this.secondary;
        x.getClass();
        if (name.isEmpty()) throw new IllegalArgumentException("name is empty");

        for(int i = 0, length = name.length(); i < length; ++i) {
            char v = name.charAt(i);
            if (v <= 31 || v >= 127)
                throw new IllegalArgumentException(String.format(Locale.US, "Unexpected char %#04x at %d in header name: %s", new Object[]{(int) v, i, name}));
        }
        if (value == null) throw new IllegalArgumentException("value == null");

        for(int i = 0, length = value.length(); i < length; ++i) {
            char v = value.charAt(i);
            if (v <= 31 || v >= 127)
                throw new IllegalArgumentException(String.format(Locale.US, "Unexpected char %#04x at %d in header value: %s", new Object[]{(int) v, i, value}));
        }
        value = value.trim();
        // names and values alternate in the list
        for(int i = 0; i < x.b.size(); i += 2) {
            if(name.equalsIgnoreCase((String) x.b.get(i))) {
                x.b.remove(i);
                x.b.remove(i);
                i -= 2;
            }
        }
        x.b.add(name);
        x.b.add(value);
    }

    @Override
    public boolean D(g_2 x) {
            return E3.o_2.w0(x);
    }

    public boolean isDebugEnabled() {return ((Logger) primary).isLoggable((Level) secondary);}

    @Override
    public void E(p6.d_2 x) {
        h_2.e(x, "<this>");
        E3.o_2.k(x);
    }

    public void logData(int direction, int streamId, R6.e_2 data, int byteCount, boolean inFinished) {
        if (isDebugEnabled()) {
            String message = A6.o_2.E(direction) + " DATA: streamId=" + streamId + " endStream=" + inFinished + " length=" + byteCount + " bytes=" + bufferPreview(data);
            Level level = (Level) this.secondary;
            ((Logger) primary).log(level, message);
        }
    }

    @Override
    public void F(p6.e_2 x) {
        E3.o_2.I0(x);
    }

    /**
     * Copies the debug data into a new buffer so building the preview does not consume the
     * caller's bytes.
     */
    public void logGoAway(int direction, int lastGoodStreamId, P3.a_2 errorCode, R6.h_2 debugData) {
        if (isDebugEnabled()) {
            String prefix = A6.o_2.E(direction);
            String errorName = String.valueOf(errorCode);
            int length = debugData.c();
            R6.e_2 buffer = new R6.e_2();
            buffer.h0(debugData);
            String message = prefix + " GO_AWAY: lastStreamId=" + lastGoodStreamId + " errorCode=" + errorName + " length=" + length + " bytes=" + bufferPreview(buffer);
            ((Logger) this.primary).log((Level) this.secondary, message);
        }
    }

    @Override
    public m6.B_2 G(p6.d_2 x) {
        h_2.e(x,"<this>");
        m6.s_2 flexible = E3.o_2.k(x);
        m6.B_2 bound;
        if (flexible != null) {
            bound = E3.o_2.M0(flexible);
            if (bound != null) {
                return bound;
            }
        }
        bound = E3.o_2.l(x);
        h_2.b(bound);
        return bound;
    }

    public void logPing(int direction, long payload) {
        if (isDebugEnabled()) {
            String message = A6.o_2.E(direction) + " PING: ack=false bytes=" + payload;
            ((Logger) this.primary).log((Level) this.secondary, message);
        }
    }

    @Override
    public p6.c_2 H(p6.e_2 x) {
        return E3.o_2.i(this, x);
    }

    public void logRstStream(int direction, int streamId, P3.a_2 errorCode) {
        if (isDebugEnabled()) {
            String message = A6.o_2.E(direction) + " RST_STREAM: streamId=" + streamId + " errorCode=" + errorCode;
            ((Logger) this.primary).log((Level) this.secondary, message);
        }
    }

    @Override
    public m6.B_2 I(p6.e_2 x, boolean y) {
        return E3.o_2.m1(x,y);
    }

    public void logSettings(int direction, G.i_2 settings) {
        if (isDebugEnabled()) {
            StringBuilder builder = new StringBuilder(A6.o_2.E(direction));
            builder.append(" SETTINGS: ");
            builder.append("ack=false settings=");
            // Only settings the frame actually carries are listed, in enum order.
            EnumMap settingsMap = new EnumMap(N3.o_2.class);
            N3.o_2[] allSettings = N3.o_2.values();
            for (N3.o_2 setting : allSettings) {
                if (settings.c(setting.e)) {
                    settingsMap.put(setting, Integer.valueOf(((int[]) settings.f)[setting.e]));
                }
            }
            builder.append(settingsMap.toString());
            String message = builder.toString();
            ((Logger) this.primary).log((Level) this.secondary, message);
        }
    }

    @Override
    public boolean J(g_2 x) {
        return E3.o_2.t0(x);
    }

    public void logWindowUpdate(int direction, int streamId, long windowSizeIncrement) {
        if (isDebugEnabled()) {
            String message = A6.o_2.E(direction) + " WINDOW_UPDATE: streamId=" + streamId + " windowSizeIncrement=" + windowSizeIncrement;
            ((Logger) primary).log((Level) secondary, message);
        }
    }

    @Override
    public m6.B_2 K(p6.e_2 x) {
        p6.b_2 status = p6.b_2.FOR_SUBTYPING;
        return E3.o_2.s(x);
    }

    /**
     * Code 0 posts the message payload to the target; any other code posts only the code. Both run
     * later on the handler's thread, not in this call.
     */
    public void dispatchMessage(G.g_2 msg) {
        int code = msg.b;
        Handler handler = (Handler) this.secondary;
        b_2 target = (b_2) this.primary;
        if (code == 0) {
            handler.post(new G.a_2(0, target, msg.a));
        } else {
            handler.post(new G.b_2(code, 0, target));
        }
    }

    @Override
    public N_2 L(p6.d_2 x) {
        h_2.e(x, "<this>");
        m6.B_2 v = E3.o_2.l(x);
        if (v == null) {
            return E3.o_2.i1(G(x));
        }
        return E3.o_2.i1(v);
    }

    /**
     * Without a charset the stream is read as UTF-8.
     */
    public Object readJsonValue(InputStream stream, Charset charset, Class valueType) throws IOException {
        P1.c_2 jsonParser;
        d_2 jsonFactory = (d_2) this.primary;
        jsonFactory.getClass();
        if (charset == null) {
            InputStreamReader streamReader = new InputStreamReader(stream, StandardCharsets.UTF_8);
            jsonParser = new P1.c_2(jsonFactory, new v2.a_2(streamReader));
        }
        else {
            InputStreamReader streamReader = new InputStreamReader(stream, charset);
            jsonParser = new P1.c_2(jsonFactory, new v2.a_2(streamReader));
        }
        HashSet wrapperKeys = (HashSet) this.secondary;
        // When wrapper keys are set, the parser moves forward to the first matching field name and
        // skips the values of the fields before it. If no key is found, or the value is an empty
        // object, it fails; on any failure the parser is closed and the error is rethrown.
        if (!wrapperKeys.isEmpty()) {
            try {
                // skip fields until one of the wrapper keys is reached
                O1.f lToken = jsonParser.A();
                String wrapperKeySpecified = null;
                while (lToken == O1.f.FIELD_NAME) {
                    String name = jsonParser.k;
                    jsonParser.c();
                    if (wrapperKeys.contains(name)) {
                        wrapperKeySpecified = name;
                        break;
                    }
                    jsonParser.v();
                    lToken = jsonParser.c();
                }
                boolean wrapperExists = (wrapperKeySpecified != null) && (jsonParser.j != O1.f.END_OBJECT);
                M6.c_2.h(wrapperExists, "wrapper key(s) not found: %s", wrapperKeys);
            }
            catch (Throwable e) {
                jsonParser.close();
                throw e;
            }
        }
        // Reaching this line means the parser sits at the wrapped value, or at the document start
        // when there are no keys.
        return jsonParser.d(valueType, true);
    }

    /**
     * After the pager uses its own insets, each child is offered them, and the pager keeps the
     * smallest inset on each side that any child reports. Consumed insets are returned unchanged.
     */
    @Override
    public WindowInsetsCompat M(View view, WindowInsetsCompat originalInsets) {
        WindowInsetsCompat windowInsets = J.N_2.e(view, originalInsets);
        if (windowInsets.a.j()) {
            return windowInsets;
        }

        int b = windowInsets.b();
        Rect tempRect = (Rect) primary;
        tempRect.left = b;
        tempRect.top = windowInsets.d();
        tempRect.right = windowInsets.c();
        tempRect.bottom = windowInsets.a();
        ViewPager viewPager = (ViewPager) secondary;

        for(int i = 0, count = viewPager.getChildCount(); i < count; ++i) {
            View childView = viewPager.getChildAt(i);
            final WindowInsetsCompat childWindowInsets = J.N_2.b(childView, windowInsets);
            tempRect.left = Math.min(childWindowInsets.b(), tempRect.left);
            tempRect.top = Math.min(childWindowInsets.d(), tempRect.top);
            tempRect.right = Math.min(childWindowInsets.c(), tempRect.right);
            tempRect.bottom = Math.min(childWindowInsets.a(), tempRect.bottom);
        }
        d0_2 builder = new e0(windowInsets);
        builder.e(B.e_2.b(tempRect.left, tempRect.top, tempRect.right, tempRect.bottom));
        return builder.b();
    }

    /**
     * Trusts only the certificates in the given stream, each stored under its index "0", "1" and
     * so on. The socket factory built from them replaces primary and is used by
     * createHttpTransport.
     */
    public void loadTrustedCertificates(FileInputStream certIn)
            throws IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        KeyStore keyStore = KeyStore.getInstance("JKS");
        keyStore.load(null, null);
        int i = 0;
        for (Certificate cert : CertificateFactory.getInstance("X.509").generateCertificates(certIn)) {
            keyStore.setCertificateEntry(String.valueOf(i), cert);
            i++;
        }
        SSLContext sslContext = SSLContext.getInstance("TLS");
        TrustManagerFactory tmf = TrustManagerFactory.getInstance("PKIX");
        tmf.init(keyStore);
        sslContext.init (null, tmf.getTrustManagers(), null);
        SSLSocketFactory socketFactory = sslContext.getSocketFactory();
        primary = socketFactory;
    }

    @Override
    public boolean R(m6.d0_2 x) {
        h_2.e(x, "<this>");
        return E3.o_2.C0(G(x)) != E3.o_2.C0(n(x));
    }

    /**
     * The pending map is created on first use; identity maps compare keys by reference, not
     * equals().
     */
    public void putCacheEntry(L3.a_2 key, Object value) {
        if (this.secondary == null) {
            this.secondary = new IdentityHashMap<>(1);
        }
        ((IdentityHashMap) this.secondary).put(key, value);
    }

    @Override
    public boolean N(g_2 x, g_2 y) {
        h_2.e(x, "c1");
        h_2.e(y, "c2");
        // Both arguments must be N_2 instances.
        if (!(x instanceof N_2)) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        if (!(y instanceof N_2)) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }

        if (!(E3.o_2.f(x, y))) {
            N_2 x3 = (N_2) x;
            N_2 x4 = (N_2) y;
            if (!((n6.c_2) this.secondary).d(x3,x4)) {
                // If the axioms do not already make the two equal, a mapping in either direction
                // from one to the other still counts as equal.
                Map map = (Map) this.primary;
                if (map != null) {
                    N_2 x5 = (N_2) map.get(x3);
                    N_2 x6 = (N_2) map.get(x4);
                    if (x5 != null && h_2.a(x5, x4) || x6 != null && h_2.a(x6, x3)) {
                        return true;
                    }
                }
                return false;
            }
        }
        return true;
    }

    public void setRequestInfo(V1.a_2 requestInfo) {
        this.primary = requestInfo;
    }

    @Override
    public m6.d0_2 O(p6.c_2 x) {
        return E3.o_2.N0(x);
    }

    @Override
    public S_2 P(p6.f x, int y) {
        h_2.e(x,"<this>");
        S_2 v;
        if (!(x instanceof p6.e_2)) {
            if (x instanceof p6.a_2) {
                Object item = ((p6.a_2) x).get(y);
                h_2.d(item, "get(...)");
                return (S_2) item;
            }
            String strTypeValue = String.valueOf(x);
            Class typeClass = x.getClass();
            String className = f5.o_2.a.b(typeClass);
            String errorMessage = "unknown type argument list type: "+strTypeValue+", "+className;
            throw new IllegalStateException(errorMessage.toString());
        }
        else {
            p6.d_2 type = (p6.d_2) x;
            v = E3.o_2.T(type,y);
        }
        return v;
    }

    /**
     * Follows parent links from index until -1 and adds each part to the front, so the result
     * lists outermost parts first. Kind 2 marks the name local and stores the part as a simple
     * name.
     */
    public j_2 resolveNameParts(int index) {
        LinkedList qualified = new LinkedList();
        LinkedList simple = new LinkedList();
        boolean local = false;
        J_2 dotName;
        for(int i = index; i != -1; i = dotName.g) {
            dotName = (J_2) ((K_2) secondary).f.get(i);
            String shortName = (String) ((Q5.L_2) primary).f.get(dotName.h);
            I_2 op = dotName.i;
            h_2.b(op);
            switch (op.ordinal()) {
                case 0:
                    simple.addFirst(shortName);
                    break;
                case 1:
                    qualified.addFirst(shortName);
                    break;
                case 2:
                    local = true;
                    simple.addFirst(shortName);
                    break;
            }
        }
        return new j_2(qualified, simple, local);
    }

    /**
     * An empty list throws and a single type is returned as is. For several types, any error type
     * turns the result into one intersection error type. Otherwise the upper bounds are
     * intersected, and if any input was flexible the result is flexible between that intersection
     * and the intersection of the lower bounds.
     */
    @Override
    public m6.d0_2 x(ArrayList x) {
        int typeCount = x.size();
        m6.d0_2 type;
        if (typeCount == 0) {
            throw new IllegalStateException("Expected some types".toString());
        }
        else if (typeCount != 1) {
            ArrayList upperBoundsList = new ArrayList(R4.o_2.e0(x));

            boolean contains = false;
            boolean isIdem = false;
            for(m6.d0_2 type2 : (ArrayList<m6.d0_2>) x) {
                if(contains || m6.c_2.h(type2)) {
                    contains = true;
                }
                if(type2 instanceof m6.B_2) {
                    type = (m6.B_2) type2;
                }
                else {
                    if (type2 instanceof m6.s_2) {
                        h_2.e(type2, "<this>");
                        m6.B_2 lower = ((m6.s_2) type2).f_2;
                        type = lower;
                        isIdem = true;
                    }
                    else {
                        throw new Q_2();
                    }
                }
                upperBoundsList.add(type);
            }
            if (contains) {
                String listStr = x.toString();
                k_2 errorKind = k_2.INTERSECTION_OF_ERROR_TYPES;
                type = o6.l_2.c(errorKind, listStr);
            }
            else{
                n6.t_2 bounds = n6.t_2.a;
                if (!isIdem) {
                    type = bounds.b(upperBoundsList);
                }
                else {
                    ArrayList lowerBoundsList = new ArrayList(R4.o_2.e0(x));
                    for(m6.d0_2 type2 : (ArrayList<m6.d0_2>)x) {
                        lowerBoundsList.add(m6.c_2.x(type2));
                    }
                    type = m6.e_2.j(bounds.b(upperBoundsList), bounds.b(lowerBoundsList));
                }
            }
        }
        else {
            Object single = R4.m_2.M0(x);
            type = (m6.d0_2) single;
        }

        return type;
    }

    /**
     * Sets the stop flag first so a task already running can see it; cancel(false) does not
     * interrupt that task.
     */
    public void cancel() {
        ((u0_2) primary).f = true;
        ((ScheduledFuture) secondary).cancel(false);
    }

    @Override
    public p6.h_2 y(T_2 x) {
        h_2.e(x, "$receiver");
        m6.e0 v = x.d0();
        h_2.d(v,"getVariance(...)");
        return o3.a_2.g(v);
    }

    /**
     * Never mutates the shared map in place. A copy without the key replaces primary, so earlier
     * readers keep the map they already had.
     */
    public void discard(L3.a_2 key) {
        if (((L3.b_2) primary).a.containsKey(key)) {
            IdentityHashMap map = new IdentityHashMap<>(((L3.b_2) primary).a);
            map.remove(key);
            primary = new L3.b_2(map);
        }
        IdentityHashMap pending = (IdentityHashMap) this.secondary;
        if (pending != null) {
            pending.remove(key);
        }
    }

    @Override
    public n6.a_2 z(p6.e_2 x) {
        return E3.o_2.c1(this, x);
    }

    @Override
    public i6.d_2 Q(V5.b_2 x) {
        h_2.e(x, "classId");
        O5.f x1 = (O5.f) this.secondary;
        h_2.e(x1.c().c, "<this>");
        U5.f v = U5.f.g;
        B5.d_2 v2 = o3.a_2.m((TaggedHolder) this.primary, x, v);
        if (v2 == null) {
            return null;
        }
        else {
            h_2.a(C5.d_2.a(v2.a), x);
            i6.d_2 v4 = x1.f(v2);
            return v4;
        }
    }

    @Override
    public p6.b_2 c0(p6.c_2 x) {
        return E3.o_2.t(x);
    }

    @Override
    public p6.d_2 d(p6.d_2 x) {
        return E3.o_2.n1(this, x);
    }

    @Override
    public boolean d0(p6.d_2 x) {
        h_2.e(x, "$receiver");
        if (!(x instanceof N5.f)) return false;
        return true;
    }

    @Override
    public G_2 e(p6.d_2 x) {
        return E3.o_2.n(x);
    }

    @Override
    public boolean e0(int index) {
        return (Boolean) resolveNameParts(index).g;
    }

    @Override
    public boolean equals(Object obj) {
        switch (kind) {
            case 28: {
                if (obj instanceof I.b_2) {
                    I.b_2 pair = (I.b_2) obj;
                    boolean v1;
                    if (pair.a == primary || pair.a != null && pair.a.equals(primary)) {
                        if (pair.b == secondary || pair.b != null && pair.b.equals(secondary)) {
                            v1 = true;
                            return v1;
                        }
                    }
                    v1 = false;
                    return v1;
                }
                return false;
            }
            default:
                return super.equals(obj);
        }
    }

    @Override
    public boolean f(T_2 x, g_2 y) {
        return E3.o_2.r0(x, y);
    }

    @Override
    public boolean f0(p6.e_2 x) {
        return E3.o_2.x0(x);
    }

    @Override
    public p6.h_2 g(S_2 x) {
        return E3.o_2.n0(x);
    }

    @Override
    public n6.i_2 g0(p6.c_2 x) {
        return E3.o_2.j1(x);
    }

    @Override
    public m6.d0_2 h(p6.e_2 x, p6.e_2 y) {
        return E3.o_2.J(this, x, y);
    }

    /**
     * Kind 28 hashes the XOR of both slots' hashes with null as 0, to match equals(). Other kinds
     * keep identity.
     */
    @Override
    public int hashCode() {
        switch (kind) {
            case 28: {
                int result = this.primary == null ? 0 : this.primary.hashCode();
                return result ^ (this.secondary != null ? this.secondary.hashCode() : 0);
            }
            default:
                return super.hashCode();
        }
    }

    @Override
    public void i(p6.e_2 x) {
        E3.o_2.J0(x);
    }

    @Override
    public boolean i0(p6.d_2 x) {
        h_2.e(x, "<this>");
        m6.B_2 simple = E3.o_2.l(x);
        return (simple != null ? E3.o_2.j(simple) : null) != null;
    }

    @Override
    public m6.B_2 j(m6.s_2 x) {
        return E3.o_2.k1(x);
    }

    @Override
    public m6.o_2 j0(p6.e_2 x) {
        return E3.o_2.j(x);
    }

    public TaggedHolder(N5.o_2 directive, String className) {
        h_2.e(className, "className");
        kind = 14;
        secondary = directive;
        primary = className;
    }

    public B0.B_2 createAccessor(V5.f fieldName, String suffix) {
        h_2.e(fieldName, "name");
        String fieldName2 = fieldName.b();
        h_2.d(fieldName2, "asString(...)");
        String accessorName = fieldName2.concat(suffix);
        O5.r_2 accessorDesc = new O5.r_2(accessorName);
        return new B0.B_2(this, accessorDesc);
    }

    @Override
    public boolean S(p6.e_2 x) {
        h_2.e(x,"<this>");
        return E3.o_2.u0(E3.o_2.i1(x));
    }

    @Override
    public String T(int index) {
        String resultString = (String) ((Q5.L_2) primary).f.get(index);
        h_2.d(resultString, "getString(...)");
        return resultString;
    }

    @Override
    public void V(p6.e_2 type, g_2 constraint) {
    }

    @Override
    public p6.e_2 U(p6.e_2 receiver) {
        h_2.e(receiver, "<this>");
        m6.o_2 definitelyNotNull = E3.o_2.j(receiver);
        if (definitelyNotNull != null) {
            m6.B_2 original = E3.o_2.S0(definitelyNotNull);
            if (original != null) {
                return original;
            }
        }
        return receiver;
    }

    /**
     * Kind 23 records every state and forwards it unless the checker's c flag is set.
     */
    @Override
    public void W(L3.n newState) {
        switch (kind) {
            case 23: {
                U3.m_2 nastyQuirkChecker = (U3.m_2) this.secondary;
                nastyQuirkChecker.d = newState;
                if (!nastyQuirkChecker.c) {
                    ((L_2) this.primary).W(newState);
                }
                break;
            }

            default: {
                t_2 activeNodeChecker = (t_2) this.secondary;
                HashMap nodeMap = activeNodeChecker.d;
                L3.K_2 listeningNode = (L3.K_2) this.primary;
                v_2 zone = listeningNode.a();
                // Only acts when this node is still the one registered for its zone, so a replaced
                // node's late updates are ignored.
                if (nodeMap.get(new v_2(zone.a, L3.b_2.b)) == listeningNode) {
                    L3.m_2 reportedState = newState.a;
                    L3.m_2 type_failure = L3.m_2.TRANSIENT_FAILURE;
                    if (reportedState == type_failure || reportedState == L3.m_2.IDLE) {
                        activeNodeChecker.c.t();
                    }
                    L3.m_2 newState2 = newState.a;
                    if (newState2 == L3.m_2.IDLE) {
                        listeningNode.f();
                    }

                    U3.r_2 nodeData = t_2.f(listeningNode);
                    final L3.n currentNodeState = (L3.n) nodeData.a;
                    final L3.m_2 state2 = currentNodeState.a;
                    // A node that is in TRANSIENT_FAILURE keeps that state through CONNECTING and
                    // IDLE reports, so a failing node does not look healthy again until it reaches
                    // another state.
                    if (!state2.equals(type_failure)
                            || !(newState2.equals(L3.m_2.CONNECTING) || newState2.equals(L3.m_2.IDLE))) {
                        nodeData.a = newState;
                        activeNodeChecker.g();
                    }
                }
            }

        }
    }

    @Override
    public boolean X(p6.d_2 receiver) {
        h_2.e(receiver, "<this>");
        return E3.o_2.D0(L(receiver)) && !E3.o_2.E0(receiver);
    }

    @Override
    public boolean Y(p6.c_2 x) {
        return E3.o_2.G0(x);
    }

    @Override
    public S_2 Z(p6.d_2 x, int index) {
        return E3.o_2.T(x, index);
    }

    @Override
    public m6.B_2 a(m6.s_2 x) {
        return E3.o_2.M0(x);
    }

    /**
     * Untrusted signals never pass. An interrupt during the wait restores the interrupt flag and
     * returns false.
     */
    @Override
    public boolean a0(L1.h_2 screenEntity, L1.i_2 signalEvent, boolean isSignalTrusted) {
        if (!isSignalTrusted) {
            return false;
        }
        if (((L1.e_2) this.secondary).c(signalEvent)) {
            try {
                boolean timedOut = E3.o_2.Q0((p_2) this.primary);
                return timedOut;
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public boolean b(p6.e_2 x) {
        return E3.o_2.C0(x);
    }

    @Override
    public S_2 b0(Z5.b_2 x) {
        return E3.o_2.Z0(x);
    }

    @Override
    public m6.B_2 c(m6.o_2 x) {
        return E3.o_2.S0(x);
    }

    @Override
    public boolean h0(g_2 x) {
        return E3.o_2.u0(x);
    }

    @Override
    public boolean l(g_2 x) {
        return E3.o_2.v0(x);
    }

    @Override
    public boolean l0(g_2 x) {
        return E3.o_2.D0(x);
    }

    @Override
    public boolean k0(p6.e_2 type) {
        h_2.e(type, "<this>");
        m6.B_2 simple = E3.o_2.l(type);
        Object captured = null;
        if (simple != null) {
            captured = E3.o_2.i(this, simple);
        }
        return captured != null;
    }

    @Override
    public boolean s(p6.c_2 x) {
        h_2.e(x, "$receiver");
        if (!(x instanceof Z5.a_2)) return false;
        return true;
    }

    @Override
    public boolean v(g_2 x) {
        return E3.o_2.A0(x);
    }

    @Override
    public Collection m(g_2 x) {
        return E3.o_2.d1(x);
    }

    @Override
    public boolean t(S_2 x) {
        return E3.o_2.H0(x);
    }

    @Override
    public T_2 m0(g_2 x, int index) {
        return E3.o_2.d0(x, index);
    }

    @Override
    public m6.B_2 n(p6.d_2 x) {
        h_2.e(x, "<this>");
        m6.s_2 flexible = E3.o_2.k(x);
        m6.B_2 bound;
        if (flexible != null) {
            bound = E3.o_2.k1(flexible);
            if (bound != null) {
                return bound;
            }
        }
        bound = E3.o_2.l(x);
        h_2.b(bound);
        return bound;
    }

    @Override
    public N_2 n0(p6.e_2 x) {
        return E3.o_2.i1(x);
    }

    @Override
    public m6.s_2 o(p6.d_2 x) {
        return E3.o_2.k(x);
    }

    @Override
    public boolean o0(p6.e_2 c1, p6.e_2 c2) {
        return E3.o_2.s0(c1, c2);
    }

    @Override
    public m6.d0_2 p(p6.d_2 x) {
        return E3.o_2.O0(x);
    }

    @Override
    public int p0(g_2 x) {
        return E3.o_2.T0(x);
    }

    @Override
    public m6.d0_2 q(S_2 x) {
        return E3.o_2.j0(x);
    }

    /**
     * Joins the package parts with "/" and the class parts with ".", e.g. [a,b] and [C,D] give
     * "a/b/C.D".
     */
    @Override
    public String q0(int index) {
        j_2 nameParts = resolveNameParts(index);
        List packageParts = (List) nameParts.e;
        String className = R4.m_2.z0((List) nameParts.f, ".", null, null, null, 62);
        return !packageParts.isEmpty() ? R4.m_2.z0(packageParts, "/", null, null, null, 62) + "/" + className : className;
    }

    @Override
    public boolean k(p6.e_2 x) {
        h_2.e(x, "<this>");
        return E3.o_2.A0(E3.o_2.i1(x));
    }

    @Override
    public int r(p6.f x) {
        h_2.e(x, "<this>");
        int v2;
        if (x instanceof p6.e_2) {
            p6.d_2 v = (p6.d_2) x;
            v2 = E3.o_2.g(v);
        }
        else if (x instanceof p6.a_2)
            v2 = ((p6.a_2) x).size();

        else {
            String listStr = String.valueOf(x);
            Class clazz = x.getClass();
            String className = f5.o_2.a.b(clazz);
            String un = "unknown type argument list type: "+listStr+", "+className;
            throw new IllegalStateException(un.toString());
        }
        return v2;
    }

    /**
     * Nested class names use '$' as the JVM does, and the package is added unless it is the root.
     * If the class is absent or analysis finds no metadata, the result is null.
     */
    public b_2 loadClassMetadata(V5.b_2 classId, U5.f metadataVersion) {
        h_2.e(classId, "classId");
        h_2.e(metadataVersion, "jvmMetadataVersion");
        String className = classId.h().b();
        String m = y6.n.n(className, '.', '$');
        if(!classId.g().d()) {
            m = classId.g() + "." + m;
        }
        Class typeClass = d2.a_2.Y((ClassLoader) primary,m);
        if (typeClass != null) {
            B5.d_2 analysisResults = n5.A_2.v(typeClass);
            if (analysisResults != null) {
                return new b_2(18, analysisResults);
            }
        }

        return null;
    }

    /**
     * When the proxy property is set at all, whatever its value, both https.proxyHost and
     * https.proxyPort must be set; a missing or non-numeric port throws a NumberFormatException.
     * The proxy stays in secondary and is used on later calls.
     */
    public M1.d_2 createHttpTransport() {
        String useProxy = System.getProperty("com.google.api.client.should_use_proxy");
        M1.d_2 proxyTransport;
        if (useProxy != null) {
            String[] transportDefaults = M1.d_2.e;
            Proxy.Type proxyType = Proxy.Type.HTTP;
            String proxyHost = System.getProperty("https.proxyHost");
            String proxyPort = System.getProperty("https.proxyPort");
            int port = Integer.parseInt(proxyPort);
            InetSocketAddress address = new InetSocketAddress(proxyHost, port);
            Proxy proxy = new Proxy(proxyType, address);
            this.secondary = proxy;
        }
        if ((Proxy) this.secondary != null) {
            Object transportDefaults = M1.d_2.e;
            Proxy proxyVar = (Proxy) this.secondary;
            SSLSocketFactory factory = (SSLSocketFactory) this.primary;
            B0.n selector = new B0.n(proxyVar);
            proxyTransport = new M1.d_2(selector, factory);
        }
        else {
            Object transportDefaults = M1.d_2.e;
            SSLSocketFactory factory = (SSLSocketFactory) this.primary;
            proxyTransport = new M1.d_2(null, factory);
        }
        return proxyTransport;
    }

    @Override
    public int u(p6.d_2 x) {
        return E3.o_2.g(x);
    }

    /**
     * Uses the next free cluster slot for the sample. When all b slots are used it returns false.
     * The count still goes up when the slot has no centroid.
     */
    public boolean addSample(b_2 feature, int class_id) {
        B2.c_2 art2Info = (B2.c_2) primary;
        int count = art2Info.i;
        if (count >= art2Info.b) {
            art2Info.getClass();
            return false;
        }

        B2.a_2 cluster = ((B2.a_2[]) this.secondary)[count];
        b_2 centroid = (b_2) cluster.b;
        if (centroid == null) {
            Log.e("ART2Cluster", "Cluster does not created");
        } else {
            centroid.u(feature);
            ((int[]) cluster.d)[0] = class_id;
            cluster.a = 1;
        }
        ((B2.c_2) primary).i++;
        return true;
    }

    /**
     * Merges the cached entries with the pending ones, where a pending value wins, then freezes
     * the result and drops the pending map. A call with nothing pending returns the current map.
     */
    public L3.b_2 getCachedMap() {
        if ((IdentityHashMap) secondary != null) {
            Iterator iterator = ((L3.b_2) primary).a.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                if (!((IdentityHashMap) secondary).containsKey(entry.getKey())) {
                    ((IdentityHashMap) secondary).put((L3.a_2) entry.getKey(), entry.getValue());
                }
            }
            primary = new L3.b_2((IdentityHashMap) secondary);
            secondary = null;
        }
        return (L3.b_2) primary;
    }

    @Override
    public S_2 w(p6.e_2 type, int index) {
        h_2.e(type, "<this>");
        if (index >= 0 && index < E3.o_2.g(type)) {
            return E3.o_2.T(type, index);
        } else {
            return null;
        }
    }

    /**
     * Distance modes: 0 is the sum of absolute differences, 1 the square root of an accumulated
     * value, and 2 the sum of element-wise minimums. Only a distance below a * 10000 counts as a
     * match; otherwise the index stays -1. An unknown mode returns null.
     */
    public B2.b_2 findNearestCluster(b_2 feature) {
        B2.c_2 art2Info = (B2.c_2) primary;
        if (art2Info == null) {
            Log.e("ART2Net", "ART2Net does not created");
            return null;
        }
        float minDist = art2Info.a * 10000;
        int result = -1;
        switch (art2Info.d) {
            case 0: {
                for (int i = 0; i < art2Info.i; ++i) {
                    b_2 model = (b_2) ((B2.a_2[]) this.secondary)[i].b;
                    float sum = 0.0F;
                    for (int j = 0; j < art2Info.a; ++j) {
                        sum += Math.abs( ((float[]) model.f_2)[j] - ((float[]) feature.f_2)[j]);
                    }
                    if (sum < minDist) {
                        minDist = sum;
                        result = i;
                    }
                }
                break;
            }
            case 1: {
                for (int i = 0; i < art2Info.i; ++i) {
                    b_2 model = (b_2) ((B2.a_2[]) this.secondary)[i].b;
                    float sum = 0.0F;
                    for (int j = 0; j < art2Info.a; ++j) {
                        float modelValue = ((float[]) model.f_2)[j];
                        float featureValue = ((float[]) feature.f_2)[j];
                        sum = q4.d_2.j(modelValue, featureValue, modelValue - featureValue, sum);
                    }
                    sum = FloatMath.sqrt(sum);
                    if (sum < minDist) {
                        minDist = sum;
                        result = i;
                    }
                }
                break;
            }
            case 2: {
                for (int i = 0; i < art2Info.i; ++i) {
                    b_2 model = (b_2) ((B2.a_2[]) this.secondary)[i].b;
                    float sum = 0.0F;
                    for (int j = 0; j < art2Info.a; ++j) {
                        float modelValue = ((float[]) model.f_2)[j];
                        float featureValue = ((float[]) feature.f_2)[j];
                        sum += (modelValue < featureValue ? modelValue : featureValue);
                    }
                    if (sum < minDist) {
                        minDist = sum;
                        result = i;
                    }
                }
                break;
            }
            default: return null;
        }
        B2.b_2 match = new B2.b_2();
        match.a = minDist;
        match.b = result;
        return match;
    }

    /**
     * Updates the centroid as an incremental mean: with 3 members, 3*old plus the new value is
     * divided by 4. The class_id is stored at the old count, so the class array must have room for
     * one more entry.
     */
    public boolean addToCluster(int cluster_id, b_2 feature, int class_id) {
        B2.a_2[] all_clusters = (B2.a_2[]) secondary;
        B2.a_2 cluster = all_clusters[cluster_id];
        int i = 0;
        if ((b_2) cluster.b == null) {
            Log.e("ART2Cluster", "Cluster does not created");
        } else {
            if (feature == null) {
                Log.e("ART2Cluster", "add feature is null");
            }
            else {
                // running mean of the cluster's centroid
                for (; i < b_2.g; ++i) {
                    float[] centroid = (float[]) ((b_2) cluster.b).f_2;
                    centroid[i] = ((centroid[i] * cluster.a) + ((float[]) feature.f_2)[i]) / (cluster.a + 1);
                }
                ((int[]) cluster.d)[cluster.a] = class_id;
                cluster.a++;
                return true;
            }
        }
        if (i != 0) return true;
        else return false;
    }

    @Override
    public boolean r0(g_2 x) {
        return E3.o_2.B0(x);
    }

    @Override
    public String toString() {
        switch (kind) {
            case 19: {
                return "Request{" + "url=" + (Q3.a_2) primary + '}';
            }

            case 10: {
                return (String) primary;
            }

            case 28: {
                return "Pair{" + primary + " " + secondary + "}";
            }

            default: return super.toString();
        }
    }
}
