/*
 * Loads the whole content of a Uri into a byte array for the agency screen, as a coroutine body
 * run through SuspendTask. invoke builds a fresh instance bound to the given scope and completion,
 * then runs its invokeSuspend. invokeSuspend opens the Uri through the activity's content
 * resolver, reads it fully and closes the stream. It returns the bytes, or null when the resolver
 * gives no stream or any step throws.
 */
package app.agency;

import android.net.Uri;

import com.elnotro.imobiliaria.ui.agency.AgencyActivity;

import java.io.InputStream;

import async.TaskScope;

import base.Failure;
import base.UnitValue;

import callbacks.BinaryCallback;

import helpers.IntentFactory;

import results.ResultKt;

import resumption.Resumable;

import support.AppUtils;

import work.SuspendTask;

public final class UriStreamLoader extends SuspendTask implements BinaryCallback {
    public Object scope;
    public final AgencyActivity activity;
    public final Uri uri;

    public UriStreamLoader(AgencyActivity agencyActivity, Uri uri, Resumable completion) {
        super(2, completion);
        this.activity = agencyActivity;
        this.uri = uri;
    }

    @Override
    public final Resumable create(Object obj, Resumable completion) {
        // Each run gets its own instance carrying the scope, so no state is shared between runs.
        UriStreamLoader loader = new UriStreamLoader(this.activity, this.uri, completion);
        loader.scope = obj;
        return loader;
    }

    @Override
    public final Object invoke(Object scope, Object obj) {
        return ((UriStreamLoader) create((TaskScope) scope, (Resumable) obj)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {

        TaskScope scope = (TaskScope) this.scope;
        // A failure passed in on resumption is rethrown here, before any I/O starts.
        ResultKt.throwOnFailure(obj);
        Object result;
        try {
            InputStream openInputStream = this.activity.getContentResolver().openInputStream(this.uri);
            if (openInputStream == null) {
                result = null;
            } else {
                try {
                    result = IntentFactory.readBytes(openInputStream);
                } catch (Throwable th) {
                    // close the stream while keeping the original failure
                    AppUtils.closeFinally(openInputStream, th);
                    throw th;
                }
                // If close throws after a full read, the outer catch still turns the run into a
                // failure, and the method returns null.
                openInputStream.close();
            }
        } catch (Throwable th2) {
            result = ResultKt.createFailure(th2);
        }
        // any failure yields null
        return !(result instanceof Failure) ? result : null;
    }
}
