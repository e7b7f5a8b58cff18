/*
 * Routes callbacks from several task, result and listener interfaces to one object that holds an
 * integer kind and a target, and switches on kind to decide what the target is and what to do with
 * it. Each entry point casts target to the type its kind expects, so a kind paired with the wrong
 * target fails with ClassCastException when the callback fires. Method b sends one gzip-compressed
 * JSON POST and turns the outcome into a status code, an optional redirect URL and a number parsed
 * from the reply. Method f turns a Bundle task result into a string or an IOException. Method h
 * applies picked URIs, permission answers, sign-in results and picked locations to activities, and
 * l passes values on to stored listeners.
 */
package app.callbacks;

import app.auth.AuthRequestCoroutine;
import app.databinding.ActivityPublishBinding;
import app.databinding.ItemNewsBinding;
import app.home.LocationCallback;
import app.location.PickerCallback;
import app.location.PickerEventCallback;
import app.galsatro.ResultsLocationCallback;
import app.tasks.UiActionCoroutine;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.credentials.playservices.HiddenActivity;
import androidx.lifecycle.l0_2;
import androidx.lifecycle.s0_2;

import c6.e_2;

import c7.l_2;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.elnotro.imobiliaria.R;
import com.elnotro.imobiliaria.data.ApiConfig;
import com.elnotro.imobiliaria.data.Listing;
import com.elnotro.imobiliaria.ui.agency.AgencyActivity;
import com.elnotro.imobiliaria.ui.chat.ChatDetailActivity;
import com.elnotro.imobiliaria.ui.location.LocationPickerActivity;
import com.elnotro.imobiliaria.ui.login.LoginActivity;
import com.elnotro.imobiliaria.ui.myads.EditListingActivity;
import com.elnotro.imobiliaria.ui.publish.PublishActivity;
import com.elnotro.imobiliaria.ui.publish.PublishStep3Activity;
import com.elnotro.imobiliaria.ui.results.ResultsActivity;

import g5.k_2;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.concurrent.ScheduledFuture;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import l4.d_2;
import l4.f_2;
import l4.q_2;

import o6.f0_2;
import o6.h0_2;

import q2.c_2;

import r2.i;
import r2.m_2;

import app.text.g_2;

import u0.j_2;

import u8.d0_2;
import u8.w_2;

/**
 * Kind and target are fixed at construction; e, h and l each read kind on every call, so one
 * instance always takes the same branch.
 */
public final class CallbackAdapter implements d_2, k_2, d.b_2, j_2, f_2, l4.a_2, w5.d_2 {
    public final int kind;
    public final Object target;

    public CallbackAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable leaves as it is; the
        // RuntimeException return type lets callers write throw rethrowUnchecked(x), which the
        // compiler accepts as the end of the path.
        throw (T) thrown;
    }

    @Override
    public Object a(a2.b_2 container) {
        // Returns target whatever the container and kind are.
        return this.target;
    }

    /**
     * Posts itemNewsBinding.requestBody to itemNewsBinding.url and returns status, redirect URL
     * and a long value. Connection failures while writing give 500 and encoding or other write I/O
     * failures give 400. Failures after the body is sent, such as reading the response, pass
     * through rethrowUnchecked instead.
     */
    public q2.b_2 b(ItemNewsBinding itemNewsBinding) throws IOException {
        try {
            c_2 backend = (c_2) this.target;
            URL url = (URL) itemNewsBinding.url;
            // The log tag is built at runtime and checked against level 4 (Log.INFO) so that
            // String.format runs only when info logging is enabled.
            String concat = "TRuntime.".concat("CctTransportBackend");
            if (Log.isLoggable(concat, 4)) {
                Log.i(concat, String.format("Making request to: %s", url));
            }
            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
            // Connect timeout is fixed at 30000 ms, while the read timeout comes from the
            // backend's g field.
            httpURLConnection.setConnectTimeout(30000);
            httpURLConnection.setReadTimeout(backend.g);
            httpURLConnection.setDoOutput(true);
            // Redirects are not followed, so 301, 302 and 307 reach the status check below and are
            // returned to the caller with their Location.
            httpURLConnection.setInstanceFollowRedirects(false);
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setRequestProperty("User-Agent", "datatransport/3.1.9 android/");
            httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
            httpURLConnection.setRequestProperty("Content-Type", "application/json");
            httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
            String str = (String) itemNewsBinding.apiKey;
            // The API key header is sent only when a key is present.
            if (str != null) {
                httpURLConnection.setRequestProperty("X-Goog-Api-Key", str);
            }
            // Writes the request body as gzip-compressed JSON.
            try {
                // getOutputStream opens the connection, so unreachable hosts surface here and are
                // caught by the 500 branch below.
                OutputStream outputStream = httpURLConnection.getOutputStream();
                try {
                    GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(outputStream);
                    try {
                        q6.c_2 dataEncoder = backend.a;
                        i requestBody = (i) itemNewsBinding.requestBody;
                        BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(gZIPOutputStream));
                        c6.d_2 config = (c6.d_2) dataEncoder.h_2;
                        // The encoder is built from the four settings held in the data encoder's
                        // config and writes the whole request body as JSON text.
                        e_2 encoder = new e_2(bufferedWriter, config.a, config.b, config.c, config.d);
                        encoder.f(requestBody);
                        encoder.h();
                        // This flush has to come before gZIPOutputStream.close, because close
                        // writes the gzip trailer and never drains the BufferedWriter stacked
                        // above it.
                        encoder.b.flush();
                    } catch (Throwable error) {
                        try {
                            gZIPOutputStream.close();
                        } catch (Throwable suppressed) {
                            error.addSuppressed(suppressed);
                        }
                        throw error;
                    }
                    gZIPOutputStream.close();
                } catch (Throwable error) {
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (Throwable suppressed) {
                            error.addSuppressed(suppressed);
                        }
                    }
                    throw error;
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (ConnectException | UnknownHostException e) {
                t5.b_2.w("CctTransportBackend", "Couldn't open connection, returning with 500", e);
                return new q2.b_2(500, null, 0L);
            } catch (a6.b_2 | IOException e) {
                t5.b_2.w("CctTransportBackend", "Couldn't encode request, returning with 400", e);
                return new q2.b_2(400, null, 0L);
            }
            // From here on, exceptions are not turned into 400 or 500 and leave through
            // rethrowUnchecked.
            int responseCode = httpURLConnection.getResponseCode();
            String concat2 = "TRuntime.".concat("CctTransportBackend");
            if (Log.isLoggable(concat2, 4)) {
                Log.i(concat2, String.format("Status Code: %d", Integer.valueOf(responseCode)));
            }
            t5.b_2.v("CctTransportBackend", "Content-Type: %s", httpURLConnection.getHeaderField("Content-Type"));
            t5.b_2.v("CctTransportBackend", "Content-Encoding: %s", httpURLConnection.getHeaderField("Content-Encoding"));
            // Only 301, 302 and 307 count as redirects; any other status, 303 included, goes
            // through the checks below.
            if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
                if (responseCode == 200) {
                    InputStream inputStream = httpURLConnection.getInputStream();
                    q2.b_2 response;
                    try {
                        // The body is decompressed only when the response declares exactly "gzip";
                        // putting the literal first keeps a missing header from throwing.
                        InputStream gZIPInputStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream;
                        try {
                            // The reader is parsed by m_2.a, and only the long in field a of its
                            // result is kept in the response.
                            long j = m_2.a(new BufferedReader(new InputStreamReader(gZIPInputStream))).a;
                            response = new q2.b_2(responseCode, null, j);
                        } catch (Throwable error) {
                            if (gZIPInputStream != null) {
                                try {
                                    gZIPInputStream.close();
                                } catch (Throwable suppressed) {
                                    error.addSuppressed(suppressed);
                                }
                            }
                            throw error;
                        }
                        if (gZIPInputStream != null) {
                            gZIPInputStream.close();
                        }
                    } catch (Throwable error) {
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (Throwable suppressed) {
                                error.addSuppressed(suppressed);
                            }
                        }
                        throw error;
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    return response;
                }
                // Non-200, non-redirect codes such as 400 or 503 come back with no URL and a value
                // of 0.
                return new q2.b_2(responseCode, null, 0L);
            }
            // If the Location header is absent, new URL(null) throws MalformedURLException, which
            // leaves through rethrowUnchecked.
            return new q2.b_2(responseCode, new URL(httpURLConnection.getHeaderField("Location")), 0L);
        } catch (Throwable undeclared) {
            throw rethrowUnchecked(undeclared);
        }
    }

    /**
     * Completion handler for a q_2 task. Kind 0 stores and forwards a string result, kind 9 hands
     * its Intent to f0_2.b, and kind 10 calls c(null) on the target's b field. Every other kind
     * cancels a ScheduledFuture.
     */
    @Override
    public void e(q_2 it) {
        switch (this.kind) {
            case 0:
                Context context = (Context) this.target;
                l8.i.e(it, "task");
                // Nothing is stored unless it.l() holds and it.i() yields a non-null string.
                if (it.l()) {
                    String str = (String) it.i();
                    if (str != null) {
                        // Mode 0 is Context.MODE_PRIVATE, and apply writes in the background, so
                        // the coroutine launched next may start before the value reaches disk.
                        context.getSharedPreferences("elnotro_push", 0).edit().putString("fcm_token", str).apply();
                        w_2.m(w_2.a(d0_2.b), null, new PushTokenCoroutine(str, null, 1), 3);
                        break;
                    }
                }
                break;
            case 9:
                f0_2.b((Intent) this.target);
                break;
            case 10:
                ((h0_2) this.target).b.c(null);
                break;
            default:
                ((ScheduledFuture) this.target).cancel(false);
                break;
        }
    }

    /**
     * Reads the task's Bundle result. registration_id comes first and unregistered second, and
     * either one is returned as is. With neither key, an error of "RST" becomes INSTANCE_ID_RESET,
     * a missing error becomes SERVICE_NOT_AVAILABLE and any other error text becomes the exception
     * message. A null bundle also gives SERVICE_NOT_AVAILABLE.
     */
    @Override
    public Object f(q_2 it) throws IOException {
        // Fails fast when no target was supplied.
        ((l_2) this.target).getClass();
        Bundle bundle = (Bundle) it.j(IOException.class);
        if (bundle != null) {
            String string = bundle.getString("registration_id");
            if (string == null) {
                string = bundle.getString("unregistered");
            }
            if (string == null) {
                String string2 = bundle.getString("error");
                if ("RST".equals(string2)) {
                    throw new IOException("INSTANCE_ID_RESET");
                }
                if (string2 == null) {
                    // A new Throwable is logged with the bundle so the log carries the stack of
                    // the caller that got the unexpected reply.
                    Log.w("FirebaseMessaging", "Unexpected response: " + bundle, new Throwable());
                    throw new IOException("SERVICE_NOT_AVAILABLE");
                }
                throw new IOException(string2);
            }
            return string;
        }
        throw new IOException("SERVICE_NOT_AVAILABLE");
    }

    /**
     * Receives activity results and permission answers; each case casts obj to what its activity
     * expects and does nothing on a null Uri.
     */
    @Override
    public void h(Object obj) {
        switch (this.kind) {
            case 2: {
                AgencyActivity activity = (AgencyActivity) this.target;
                Uri uri = (Uri) obj;
                int unused = AgencyActivity.ZERO;
                if (uri != null) {
                    // Kinds 2 and 3 start the same coroutine type on the activity's lifecycle
                    // scope and differ only in the mode value passed to it, 3 here and 5 below.
                    w_2.m(s0_2.e(activity), null, new UiActionCoroutine(activity, uri, null, 3), 3);
                    return;
                }
                return;
            }
            case 3: {
                ChatDetailActivity activity = (ChatDetailActivity) this.target;
                Uri uri = (Uri) obj;
                int unused = ChatDetailActivity.ZERO;
                if (uri != null) {
                    w_2.m(s0_2.e(activity), null, new UiActionCoroutine(activity, uri, null, 5), 3);
                    return;
                }
                return;
            }
            case 13: {
                LocationPickerActivity activity = (LocationPickerActivity) this.target;
                boolean booleanValue = ((Boolean) obj).booleanValue();
                int unused = LocationPickerActivity.ZERO;
                // A granted permission goes on to the activity's location setup, while a denial
                // only shows a short toast.
                if (booleanValue) {
                    activity.onLocationPermissionGranted();
                    return;
                } else {
                    Toast.makeText(activity, R.string.location_denied, 0).show();
                    return;
                }
            }
            case 17: {
                LoginActivity activity = (LoginActivity) this.target;
                d.a_2 result = (d.a_2) obj;
                int unused = LoginActivity.ZERO;
                l8.i.e(result, "result");
                try {
                    // Any j3.e_2 thrown while the account is pulled out of the result Intent is
                    // handled by the catch below.
                    GoogleSignInAccount googleSignInAccount = (GoogleSignInAccount) t5.b_2.F(result.h).j(j3.e_2.class);
                    String token = null;
                    if (googleSignInAccount != null) {
                        token = googleSignInAccount.h;
                    }
                    // Sign-in goes on only with a token that is non-null and for which g_2.u0 is
                    // false; otherwise a long toast (duration 1) reports login_error.
                    if (token != null && !g_2.u0(token)) {
                        w_2.m(s0_2.e(activity), null, new AuthRequestCoroutine(token, activity, null, 1), 3);
                    } else {
                        Toast.makeText(activity, R.string.login_error, 1).show();
                    }
                    return;
                } catch (j3.e_2 e) {
                    // Status 12501 shows the platform's cancel text and every other status shows
                    // login_error.
                    String message = e.g.g == 12501 ? activity.getString(android.R.string.cancel) : activity.getString(R.string.login_error);
                    l8.i.b(message);
                    Toast.makeText(activity, message, 1).show();
                    return;
                }
            }
            case 19: {
                EditListingActivity activity = (EditListingActivity) this.target;
                Uri uri = (Uri) obj;
                if (uri != null) {
                    Listing listing = activity.listing;
                    // Without a loaded listing the picked Uri is dropped and no coroutine starts.
                    if (listing != null) {
                        w_2.m(s0_2.e(activity), null, new l0_2(activity, listing, uri, null, 9), 3);
                    }
                } else {
                    int unused = EditListingActivity.ZERO;
                }
                return;
            }
            case 20: {
                PublishActivity activity = (PublishActivity) this.target;
                d.a_2 result = (d.a_2) obj;
                int unused = PublishActivity.ZERO;
                l8.i.e(result, "result");
                // Only result code -1 (Activity.RESULT_OK) with a non-null Intent changes any
                // state; other results leave the activity as it was.
                if (result.g == -1) {
                    Intent intent = result.h;
                    if (intent != null) {
                        // Prefer the address, then the place name, then the current address.
                        String address = intent.getStringExtra("location_address");
                        // For example, with location_address blank and location_name "Park Ave,
                        // Springfield", address becomes "Park Ave, Springfield"; if the name is
                        // blank too, activity.address is kept.
                        if (address != null && g_2.u0(address)) {
                            address = null;
                        }
                        if (address == null) {
                            address = intent.getStringExtra("location_name");
                            if (address == null) {
                                address = "";
                            }
                            if (g_2.u0(address)) {
                                address = activity.address;
                            }
                        }
                        activity.address = address;
                        String name = intent.getStringExtra("location_name");
                        if (name == null) {
                            name = "";
                        }
                        // locationName is replaced only by a name for which g_2.u0 is false, so a
                        // blank name keeps the earlier one.
                        activity.locationName = g_2.u0(name) ? activity.locationName : name;
                        // Coordinates change only when a latitude extra is present, and a missing
                        // longitude then defaults to 0.0.
                        if (intent.hasExtra("location_lat")) {
                            activity.latitude = Double.valueOf(intent.getDoubleExtra("location_lat", 0.0d));
                            activity.longitude = Double.valueOf(intent.getDoubleExtra("location_lng", 0.0d));
                        }
                        String city = intent.getStringExtra("location_city");
                        if (city != null && g_2.u0(city)) {
                            city = null;
                        }
                        if (city == null) {
                            // Fall back to the text after the last comma of the place name.
                            String lastPart = activity.locationName;
                            l8.i.e(lastPart, "<this>");
                            int comma = g_2.w0(lastPart, ",", 6);
                            if (comma != -1) {
                                lastPart = lastPart.substring(comma + 1, lastPart.length());
                                l8.i.d(lastPart, "substring(...)");
                            }
                            city = g_2.I0(lastPart).toString();
                        }
                        activity.city = city;
                        ActivityPublishBinding binding = activity.binding;
                        if (binding == null) {
                            // An uninitialised binding is reported through l8.i.h, and throw null
                            // raises NullPointerException if that call returns.
                            l8.i.h("binding");
                            throw null;
                        }
                        binding.locationText.setText(activity.address);
                        Double latitude = activity.latitude;
                        // The map is redrawn only when both coordinates are set. These fields
                        // outlive a single result, so coordinates from an earlier pick are used
                        // when the new result has none.
                        if (latitude != null) {
                            double doubleValue = latitude.doubleValue();
                            Double longitude = activity.longitude;
                            if (longitude != null) {
                                double doubleValue2 = longitude.doubleValue();
                                ActivityPublishBinding mapBinding = activity.binding;
                                if (mapBinding == null) {
                                    l8.i.h("binding");
                                    throw null;
                                }
                                ImageView mapImage = (ImageView) mapBinding.mapImage;
                                // With lat 38.7 and lng -9.1 this gives base +
                                // "geo/staticmap?lat=38.7&lng=-9.1&zoom=15&w=720&h=440&markers=38.7,-9.1".
                                StringBuilder sb = new StringBuilder();
                                sb.append(ApiConfig.INSTANCE.getBaseUrl());
                                sb.append("geo/staticmap?lat=");
                                sb.append(doubleValue);
                                sb.append("&lng=");
                                sb.append(doubleValue2);
                                sb.append("&zoom=15&w=720&h=440&markers=");
                                sb.append(doubleValue);
                                sb.append(',');
                                sb.append(doubleValue2);
                                String sb2 = sb.toString();
                                a2.l_2 imageLoader = a2.a_2.a(mapImage.getContext());
                                // The request takes the URL as its data and mapImage as its
                                // target, and is then handed to the loader from a2.a_2.a.
                                k2.h request = new k2.h(mapImage.getContext());
                                request.c = sb2;
                                request.c(mapImage);
                                request.b();
                                imageLoader.b(request.a());
                            }
                        }
                    }
                }
                return;
            }
            // Every kind not listed above lands here. The upload starts only when both the picked
            // Uri and the listing_id extra are present.
            default: {
                PublishStep3Activity activity = (PublishStep3Activity) this.target;
                Uri uri = (Uri) obj;
                int unused = PublishStep3Activity.ZERO;
                if (uri != null) {
                    String str = activity.getIntent().getStringExtra("listing_id");
                    if (str != null) {
                        w_2.m(s0_2.e(activity), null, new l0_2(activity, str, uri, null, 12), 3);
                        return;
                    }
                }
                return;
            }
        }
    }

    /**
     * Passes obj unchanged to the target's invoke. Kinds 5 to 7 expect a LocationCallback, 12 and
     * 15 a PickerCallback, 14 a PickerEventCallback and 23 and 24 a ResultsLocationCallback; 25 to
     * 27 and every other kind treat target as v0.c_2.
     */
    @Override
    public void l(Object obj) {
        switch (this.kind) {
            case 5:
                ((LocationCallback) this.target).invoke(obj);
                return;
            case 6:
                ((LocationCallback) this.target).invoke(obj);
                return;
            case 7:
                ((LocationCallback) this.target).invoke(obj);
                return;
            case 12: {
                int unused = LocationPickerActivity.ZERO;
                ((PickerCallback) this.target).invoke(obj);
                return;
            }
            case 14: {
                int unused = LocationPickerActivity.ZERO;
                ((PickerEventCallback) this.target).invoke(obj);
                return;
            }
            case 15: {
                int unused = LocationPickerActivity.ZERO;
                ((PickerCallback) this.target).invoke(obj);
                return;
            }
            case 23: {
                int unused = ResultsActivity.ZERO;
                ((ResultsLocationCallback) this.target).invoke(obj);
                return;
            }
            case 24: {
                int unused = ResultsActivity.ZERO;
                ((ResultsLocationCallback) this.target).invoke(obj);
                return;
            }
            case 25: {
                int unused = HiddenActivity.i_2;
                ((v0.c_2) this.target).invoke(obj);
                return;
            }
            case 26: {
                int unused = HiddenActivity.i_2;
                ((v0.c_2) this.target).invoke(obj);
                return;
            }
            case 27: {
                int unused = HiddenActivity.i_2;
                ((v0.c_2) this.target).invoke(obj);
                return;
            }
            default: {
                int unused = HiddenActivity.i_2;
                ((v0.c_2) this.target).invoke(obj);
                return;
            }
        }
    }
}
