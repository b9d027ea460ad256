/*
 * Carries out one deferred action per instance: run switches on kind and casts first and second to
 * the types that action expects, so each kind must be paired with matching arguments or the cast
 * throws ClassCastException. Kinds 0 to 28 each have their own case, and every other value reaches
 * the default. The instance keeps no mutable state; actions read and change state on the objects
 * they receive, often at run time rather than at construction. Most actions forward work
 * elsewhere: notifying listeners, wiring camera output surfaces to GL textures, releasing
 * resources, settling futures and updating session bookkeeping. Kind 10 filters the codes of one
 * scanner frame and reports a code after enough consecutive reads.
 */
package app.tasks;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.hardware.camera2.TotalCaptureResult;
import android.os.SystemClock;
import android.util.ArrayMap;
import android.util.Size;
import android.view.Surface;
import android.widget.TextView;
import android.widget.Toast;

import androidx.camera.core.impl.utils.executor.CameraXExecutors;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import app.texture.TextureCallback;
import app.ui.CameraScanner;
import app.ui.LocalizedStrings;
import app.ui.VehicleIdentifiers;

import camera.FrameSink;
import camera.OutputSurface;
import camera.Releasable;
import camera.RequestEvent;

import camera2.ClickRouter;
import camera2.MetadataHolder;
import camera2.ResultMatcher;
import camera2.SessionUpdateTask;

import cameraimpl.ActiveUseCase;
import cameraimpl.Request;
import cameraimpl.SessionCallbacks;
import cameraimpl.SessionState;

import com.bradetor.tamirkolay.LicenseActivity;

import escpos.SearchActionListener;

import futures.CancelSignal;
import futures.PendingResult;

import gl.GlChecks;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import listenable.ResultFuture;

import logging.Tags;

import kotlin.jvm.internal.Ref;

/**
 * Runs one of several deferred actions; {@code kind} selects the action and
 * {@code first} and {@code second} hold its two arguments.
 */
public final class TaskRunner implements Runnable {
    /**
     * Never reread after construction; a negative or out-of-range value is not rejected and simply
     * runs the default frame sink case.
     */
    public final int kind;
    /**
     * Cast in run to the receiver of the chosen action, so its runtime type must match what that
     * kind expects or run throws ClassCastException.
     */
    public final Object first;
    /**
     * The action's argument; kinds 12, 15 and 27 handle a null value here explicitly.
     */
    public final Object second;

    /**
     * The receiver comes first and the argument last, with kind between them, unlike the field
     * order.
     */
    public TaskRunner(Object obj, int i, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void run() {
        // Set only by case 10, inside its threshold block, which assigns it on every path before
        // the reporting loop reads it.
        int requiredReads;
        switch (this.kind) {
            // Holds the scanner's lock for the whole pass, so code that also synchronizes on it
            // cannot change the listener collection while each launcher's onDone receives the
            // result state and false.
            case 0:
                BarcodeScanner barcodeScanner = (BarcodeScanner) this.first;
                workdata.ResultState resultState = (workdata.ResultState) this.second;
                synchronized (barcodeScanner.lock) {
                    Iterator it = barcodeScanner.listeners.iterator();
                    while (it.hasNext()) {
                        ((ActivityResultLauncher) it.next()).onDone(resultState, false);
                    }
                }
                return;
            // Cancels the given future, with interruption, only when the invoice's own result
            // future already holds a cancel signal; otherwise nothing happens.
            case 1:
                InvoiceData invoiceData = (InvoiceData) this.first;
                Future future = (ResultFuture) this.second;
                if (invoiceData.resultFuture.value instanceof CancelSignal) {
                    future.cancel(true);
                    return;
                }
                return;
            // Asks the handler's work runner to stop the token's work, passing 3 as the second
            // argument.
            case 2:
                scheduler.TokenHandler tokenHandler = (scheduler.TokenHandler) this.first;
                RunToken token = (RunToken) this.second;
                Intrinsics.checkNotNullParameter(tokenHandler, "this$0");
                Intrinsics.checkNotNullParameter(token, "$token");
                tokenHandler.workRunner.stop(token, 3);
                return;
            case 3:
                guard.Guard Guard = (guard.Guard) this.first;
                Runnable runnable = (Runnable) this.second;
                // getClass throws NullPointerException when the guard is null, so a missing guard
                // fails before the task runs rather than inside the finally block.
                Guard.getClass();
                // The finally block calls onTaskDone even when the task throws, and the exception
                // still propagates afterwards.
                try {
                    runnable.run();
                    return;
                } finally {
                    Guard.onTaskDone();
                }
            case 4:
                processing.CaptureHolder session = (processing.CaptureHolder) this.first;
                processing.CaptureRequest request = (processing.CaptureRequest) this.second;
                // Builds the capture surface for this request with a TextureCallback that holds
                // the session, 1 and the request, then registers that surface with the session's
                // renderer.
                Surface createImageCaptureSurface = request.createSurface(session.cameraId, new TextureCallback(session, 1, request));
                session.renderer.registerSurface(createImageCaptureSurface);
                session.outputSurfaces.put(request, createImageCaptureSurface);
                return;
            case 5:
                processing.CaptureHolder CaptureHolder = (processing.CaptureHolder) this.first;
                OutputSurface OutputSurface = (OutputSurface) this.second;
                // Counts this input on the session before any GL work, so the count rises even if
                // the thread or initialization checks below throw.
                CaptureHolder.inputCount += 1;
                processing.Renderer renderer = CaptureHolder.renderer;
                // The renderer must be initialized and this must run on its GL thread, since the
                // SurfaceTexture below is created on the renderer's texture name.
                GlChecks.checkThread(renderer.glThread, true);
                GlChecks.checkInitialized(renderer.initialized);
                SurfaceTexture surfaceTexture = new SurfaceTexture(renderer.textureId);
                Size size = OutputSurface.size;
                // Sizes the texture's buffers to the requested output size, so frames written into
                // the surface have that width and height.
                surfaceTexture.setDefaultBufferSize(size.getWidth(), size.getHeight());
                Surface surface = new Surface(surfaceTexture);
                camerabase.CameraId cameraId = CaptureHolder.cameraId;
                // Registers a cancel listener before providing the surface; the SurfaceCallback
                // given to provide receives both the texture and the surface created here.
                OutputSurface.setCancelListener(cameraId, new androidx.camera.lifecycle.c_2(CaptureHolder, 2, OutputSurface));
                OutputSurface.provide(surface, cameraId, new processing.SurfaceCallback(CaptureHolder, OutputSurface, surfaceTexture, surface));
                // New frames are delivered to the session as listener on the session's handler,
                // which decides the thread that listener runs on.
                surfaceTexture.setOnFrameAvailableListener(CaptureHolder, CaptureHolder.handler);
                return;
            case 6:
                // The consumer is read from the AtomicReference when this runs, not when the task
                // is built, so the event goes to whichever consumer is current then.
                processing.CaptureRequest request2 = (processing.CaptureRequest) this.first;
                ((a1.a_2) ((AtomicReference) this.second).get()).accept(new RequestEvent(request2));
                return;
            case 7:
                stream.StreamSession streamSession = (stream.StreamSession) this.first;
                OutputSurface OutputSurface2 = (OutputSurface) this.second;
                // Same flow as kind 5 but for a stream session, whose renderer keeps separate
                // primary and secondary texture names chosen by the output's primary flag.
                streamSession.inputCount++;
                stream.StreamRenderer streamRenderer = streamSession.renderer;
                boolean primary = OutputSurface2.primary;
                Size size2 = OutputSurface2.size;
                GlChecks.checkThread(streamRenderer.glThread, true);
                GlChecks.checkInitialized(streamRenderer.initialized);
                SurfaceTexture surfaceTexture2 = new SurfaceTexture(primary ? streamRenderer.primaryTextureId : streamRenderer.secondaryTextureId);
                surfaceTexture2.setDefaultBufferSize(size2.getWidth(), size2.getHeight());
                Surface streamSurface = new Surface(surfaceTexture2);
                OutputSurface2.provide(streamSurface, streamSession.cameraId, new stream.StreamCallback(streamSession, surfaceTexture2, streamSurface));
                // A primary texture is stored and the method returns here, so only a secondary
                // texture gets the session registered as its frame listener.
                if (primary) {
                    streamSession.primaryTexture = surfaceTexture2;
                    return;
                }
                streamSession.secondaryTexture = surfaceTexture2;
                surfaceTexture2.setOnFrameAvailableListener(streamSession, streamSession.handler);
                return;
            case 8:
                stream.StreamSession streamSession2 = (stream.StreamSession) this.first;
                processing.CaptureRequest request3 = (processing.CaptureRequest) this.second;
                // Same as kind 4 but for a stream session, passing 2 instead of 1 to
                // TextureCallback.
                Surface createImageCaptureSurface2 = request3.createSurface(streamSession2.cameraId, new TextureCallback(streamSession2, 2, request3));
                streamSession2.renderer.registerSurface(createImageCaptureSurface2);
                streamSession2.outputSurfaces.put(request3, createImageCaptureSurface2);
                return;
            case 9:
                Iterable iterable = (List) this.first;
                tracking.Dispatcher dispatcher = (tracking.Dispatcher) this.second;
                Intrinsics.checkNotNullParameter(iterable, "$listenersList");
                Intrinsics.checkNotNullParameter(dispatcher, "this$0");
                // Reads dispatcher.state anew for each listener, so every listener in the given
                // list sees the state current at its own call.
                Iterator it2 = iterable.iterator();
                while (it2.hasNext()) {
                    ((listening.Listener) it2.next()).onChanged(dispatcher.state);
                }
                return;
            case 10:
                CameraScanner cameraScanner = (CameraScanner) this.first;
                Iterable<String> values = (List) this.second;
                // Does nothing when the activity is finishing or destroyed or the scanner is busy,
                // so no code is reported from such a frame.
                if (!cameraScanner.activity.isFinishing() && !cameraScanner.activity.isDestroyed() && !cameraScanner.busy) {
                    // One monotonic timestamp per frame, unaffected by wall-clock changes, used
                    // for the 900 ms reset below.
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    ArrayList accepted = new ArrayList();
                    // Labels the per-code loop so the prefix search can skip straight to the next
                    // raw code.
                    codes:
                    for (String rawCode : values) {
                        // Known identifier formats skip the length, prefix and check digit filters
                        filters:
                        if (!VehicleIdentifiers.isValidVin(rawCode) && !VehicleIdentifiers.isValidPlate(rawCode)) {
                            Context scannerContext = cameraScanner.activity;
                            // The filters use the trimmed text, but the raw code is what gets
                            // accepted and reported.
                            String trimmed = StringsKt.trim(rawCode).toString();
                            // Settings come from the ayarlar preferences; a code shorter than
                            // okuma_min, default 3, is dropped, so with defaults "AB" is skipped
                            // and "ABC" passes.
                            if (trimmed.length() == 0
                                    || trimmed.length() < scannerContext.getSharedPreferences("ayarlar", 0).getInt("okuma_min", 3)) {
                                continue;
                            }
                            int maxLength = scannerContext.getSharedPreferences("ayarlar", 0).getInt("okuma_max", 30);
                            // A positive okuma_max, default 30, caps the length; zero or a
                            // negative value turns the cap off.
                            if (maxLength > 0 && trimmed.length() > maxLength) {
                                continue;
                            }
                            SharedPreferences preferences = scannerContext.getSharedPreferences("ayarlar", 0);
                            String prefixSetting = "";
                            String string = preferences.getString("okuma_onek", "");
                            if (string != null) {
                                prefixSetting = string;
                            }
                            // Prefixes may be separated by commas, semicolons or spaces; each is
                            // trimmed and uppercased with Locale.ROOT and empties are dropped, so
                            // "ab, ;cd" gives AB and CD.
                            Iterable prefixParts = StringsKt.split(prefixSetting, new char[]{',', ';', ' '}, false, 0);
                            ArrayList prefixes = new ArrayList(CollectionsKt.collectionSizeOrDefault(prefixParts, 10));
                            Iterator partIterator = prefixParts.iterator();
                            while (partIterator.hasNext()) {
                                String upperCase = StringsKt.trim((String) partIterator.next()).toString().toUpperCase(Locale.ROOT);
                                Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
                                prefixes.add(upperCase);
                            }
                            ArrayList nonEmptyPrefixes = new ArrayList();
                            Iterator prefixIterator = prefixes.iterator();
                            while (prefixIterator.hasNext()) {
                                Object prefix = prefixIterator.next();
                                if (((String) prefix).length() > 0) {
                                    nonEmptyPrefixes.add(prefix);
                                }
                            }
                            // With prefixes configured, the code has to start with one of them
                            if (!nonEmptyPrefixes.isEmpty()) {
                                if (nonEmptyPrefixes.isEmpty()) {
                                    continue;
                                }
                                // The code is uppercased before comparing, so "cd123" matches
                                // prefix CD; a match breaks out to the check digit test, and
                                // running out of prefixes skips this code.
                                Iterator matchIterator = nonEmptyPrefixes.iterator();
                                while (true) {
                                    if (!matchIterator.hasNext()) {
                                        continue codes;
                                    }
                                    String str4 = (String) matchIterator.next();
                                    String upperCase2 = trimmed.toUpperCase(Locale.ROOT);
                                    Intrinsics.checkNotNullExpressionValue(upperCase2, "toUpperCase(...)");
                                    if (StringsKt.startsWith(upperCase2, str4, false)) {
                                        break;
                                    }
                                }
                            }
                            // Optional check digit test for numeric codes of 8, 12, 13 or 14 digits
                            if (scannerContext.getSharedPreferences("ayarlar", 0).getBoolean("okuma_sagl", false)
                                    && SetsKt.setOf(new Integer[]{8, 12, 13, 14}).contains(trimmed.length())) {
                                // A character outside 0 to 9 breaks out of all filters, so such a
                                // code is accepted without the check digit test.
                                for (int i3 = 0; i3 < trimmed.length(); i3++) {
                                    char charAt = trimmed.charAt(i3);
                                    if ('0' > charAt || charAt >= ':') {
                                        break filters;
                                    }
                                }
                                // 8 digit codes starting with 0 or 1 are not checked
                                if (trimmed.length() != 8 || trimmed.charAt(0) != '0' && trimmed.charAt(0) != '1') {
                                    // Weights run from the right: 3 for the digit just before the
                                    // check digit, then 1, then 3 again, and so on.
                                    int last = trimmed.length() - 1;
                                    int sum = 0;
                                    for (int i5 = 0; i5 < last; i5++) {
                                        sum += (trimmed.charAt(i5) - 48) * ((last - i5) % 2 == 1 ? 3 : 1);
                                    }
                                    // Example: 4006381333931 weighs to 89, and (10 - 9) % 10 = 1
                                    // equals its last digit, so it passes; a mismatch drops the
                                    // code.
                                    if ((10 - sum % 10) % 10 != trimmed.charAt(last) - 48) {
                                        continue;
                                    }
                                }
                            }
                        }
                        accepted.add(rawCode);
                    }
                    // A LinkedHashSet drops repeated codes from the same frame while keeping
                    // first-seen order, so each code counts at most once per frame.
                    List uniqueCodes = CollectionsKt.toList(new LinkedHashSet(accepted));
                    if (uniqueCodes.isEmpty()) {
                        // A frame with no accepted code clears every read count, so confirmation
                        // needs consecutive frames.
                        cameraScanner.seenCodes.clear();
                        // lastCode is forgotten only after more than 900 ms without an accepted
                        // code, e.g. last hit at 1000 and an empty frame at 1950, which lets the
                        // same code be reported again.
                        if (elapsedRealtime - cameraScanner.lastScanAt > 900) {
                            cameraScanner.lastCode = null;
                        }
                        return;
                    }
                    cameraScanner.lastScanAt = elapsedRealtime;
                    // Drops counts for codes missing from this frame, so a code's count keeps
                    // growing only while it stays in view.
                    cameraScanner.seenCodes.keySet().retainAll(CollectionsKt.toSet(uniqueCodes));
                    // Known identifier formats need one read, others the configured number of reads
                    threshold:
                    {
                        if (!uniqueCodes.isEmpty()) {
                            Iterator codeIterator = uniqueCodes.iterator();
                            while (codeIterator.hasNext()) {
                                String candidate = (String) codeIterator.next();
                                if (VehicleIdentifiers.isValidVin(candidate) || VehicleIdentifiers.isValidPlate(candidate)) {
                                    requiredReads = 1;
                                    break threshold;
                                }
                            }
                        }
                        // okuma_dogrula, default 1, is clamped to 1 to 3, so 0 becomes 1 and 5
                        // becomes 3; any VIN or plate in the frame above sets 1 for all its codes
                        // instead.
                        requiredReads = RangesKt.coerceIn(cameraScanner.activity.getSharedPreferences("ayarlar", 0).getInt("okuma_dogrula", 1), 1, 3);
                    }
                    for (String code : (List<String>) uniqueCodes) {
                        // A missing count starts at 0, so a code's first read makes its count 1.
                        Integer count = (Integer) cameraScanner.seenCodes.get(code);
                        int intValue;
                        if (count != null) {
                            intValue = count;
                        } else {
                            intValue = 0;
                        }
                        intValue++;
                        cameraScanner.seenCodes.put(code, intValue);
                        // With 2 required reads a code is reported on its second consecutive
                        // frame, then not again while it equals lastCode; lastCode is set before
                        // the callback runs.
                        if (intValue >= requiredReads && !Intrinsics.areEqual(code, cameraScanner.lastCode)) {
                            cameraScanner.lastCode = code;
                            cameraScanner.callback.invoke(code);
                        }
                    }
                }
                return;
            case 11:
                Context context = (Context) this.first;
                Intent intent = (Intent) this.second;
                try {
                    // The process exits with status 0 only after startActivity returns; if
                    // startActivity throws, the exception is swallowed and the process keeps
                    // running.
                    context.startActivity(intent);
                    Runtime.getRuntime().exit(0);
                    return;
                } catch (Exception unused) {
                    return;
                }
            case 12:
                LicenseActivity licenseActivity = (LicenseActivity) this.first;
                String str5 = (String) this.second;
                // Cleared on both outcomes before anything else; a null message means activation
                // succeeded.
                licenseActivity.started = false;
                if (str5 == null) {
                    // Duration 1 is Toast.LENGTH_LONG; LocalizedStrings picks between the two
                    // given wordings.
                    Toast.makeText(licenseActivity, LocalizedStrings.localize("Lisans etkinleştirildi", "License activated"), 1).show();
                    licenseActivity.buildLayout();
                    return;
                }
                // A non-null message is shown as the key field's error; an unset field throws the
                // uninitialized property exception under the name keyInput.
                TextView textView = licenseActivity.keyField;
                if (textView != null) {
                    textView.setError(LicenseActivity.errorMessage(str5));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("keyInput");
                    throw null;
                }
            // Passes the ref's element as it stands when this runs, so a value written into the
            // ref after the task was built is what the function receives.
            case 13:
                ((kotlin.jvm.functions.Function1) this.first).invoke(((Ref.ObjectRef) this.second).element);
                return;
            case 14:
                adapter.SessionHolder SessionHolder = (adapter.SessionHolder) this.first;
                OutputSurface OutputSurface3 = (OutputSurface) this.second;
                // Casts the holder's target to SurfaceOwner and hands the request to its surface
                // provider.
                preview.SurfaceOwner surfaceOwner = (preview.SurfaceOwner) SessionHolder.target;
                surfaceOwner.surfaceProvider.onRequest(OutputSurface3);
                return;
            case 15:
                preview.StreamHolder streamHolder = (preview.StreamHolder) this.first;
                OutputSurface OutputSurface4 = (OutputSurface) this.second;
                OutputSurface outputSurface = streamHolder.activeRequest;
                // Clears the active request and surface only when the finished request is the same
                // instance; the release handle is released and dropped either way, at most once
                // because it is nulled afterwards.
                if (outputSurface != null && outputSurface == OutputSurface4) {
                    streamHolder.activeRequest = null;
                    streamHolder.activeSurface = null;
                }
                preview.ReleaseHandle releaseHandle = streamHolder.releaseHandle;
                if (releaseHandle != null) {
                    releaseHandle.release();
                    streamHolder.releaseHandle = null;
                    return;
                }
                return;
            case 16:
                workers.RequestHolder requestHolder = (workers.RequestHolder) this.first;
                PendingResult pendingResult = (PendingResult) this.second;
                // A cancel already recorded on the holder's future cancels the pending result
                // instead of starting the work; otherwise the started work's future is chained
                // into it.
                if (!(requestHolder.future.value instanceof CancelSignal)) {
                    pendingResult.setFuture(requestHolder.work.start());
                    return;
                } else {
                    pendingResult.cancel(true);
                    return;
                }
            case 17:
                o.l_2 cameraControl = (o.l_2) this.first;
                completion.ResultSink resultSink = (completion.ResultSink) this.second;
                // Reads r() once, wraps a SessionUpdateTask over it in a callback-to-future
                // adapter, and passes that future and the sink to FutureChains.propagate with the
                // direct executor, which runs work on the calling thread.
                long r = cameraControl.r();
                adapter.FutureChains.propagate(true, CallbackToFutureAdapter.getFuture(new SessionUpdateTask(cameraControl, r)), resultSink, CameraXExecutors.directExecutor());
                return;
            case 18:
                o.l_2 cameraControl2 = (o.l_2) this.first;
                Request request4 = (Request) this.second;
                // Removes the request from both the callback set and the executor map so the two
                // stay in step; for a request that is absent, each removal changes nothing.
                preview.CallbackRegistry callbackRegistry = cameraControl2.x_3;
                ((HashSet) callbackRegistry.callbacks).remove(request4);
                ((ArrayMap) callbackRegistry.executors).remove(request4);
                return;
            case 19:
                MetadataHolder MetadataHolder = (MetadataHolder) this.first;
                TotalCaptureResult result = (TotalCaptureResult) this.second;
                // Matches are gathered into a separate set and removed after the loop, since
                // removing from the HashSet while iterating it would throw
                // ConcurrentModificationException.
                HashSet hashSet2 = new HashSet();
                HashSet hashSet3 = (HashSet) MetadataHolder.pending;
                Iterator it4 = hashSet3.iterator();
                while (it4.hasNext()) {
                    ResultMatcher matcher = (ResultMatcher) it4.next();
                    if (matcher.matches(result)) {
                        hashSet2.add(matcher);
                    }
                }
                if (!hashSet2.isEmpty()) {
                    hashSet3.removeAll(hashSet2);
                    return;
                }
                return;
            case 20:
                Surface surface2 = (Surface) this.first;
                SurfaceTexture surfaceTexture3 = (SurfaceTexture) this.second;
                // Releases the surface before the texture it was created on.
                surface2.release();
                surfaceTexture3.release();
                return;
            case 21:
                o.x_2 session3 = (o.x_2) this.first;
                completion.ResultSink resultSink2 = (completion.ResultSink) this.second;
                ClickRouter router = session3.g0;
                // Completes with false when no router is set; otherwise completes with K.i applied
                // to the name that w derives from the router.
                if (router == null) {
                    resultSink2.complete(Boolean.FALSE);
                    return;
                } else {
                    String w = o.x_2.w(router);
                    resultSink2.complete(session3.K.i(w));
                    return;
                }
            case 22:
                o.x_2 session4 = (o.x_2) this.first;
                String str6 = (String) this.second;
                // Logs first, then clears the active flag; the entry is removed only when it is no
                // longer attached either, and K() runs even for an unknown use case id.
                session4.t("Use case " + str6 + " INACTIVE", null);
                LinkedHashMap linkedHashMap = session4.K.M;
                if (linkedHashMap.containsKey(str6)) {
                    ActiveUseCase activeUseCase = (ActiveUseCase) linkedHashMap.get(str6);
                    activeUseCase.active = false;
                    if (!activeUseCase.attached) {
                        linkedHashMap.remove(str6);
                    }
                }
                session4.K();
                return;
            case 23:
                ((SessionCallbacks) this.first).onState((SessionState) this.second);
                return;
            case 24:
                ConstraintTrackingWorker constraintTrackingWorker = (ConstraintTrackingWorker) this.first;
                ResultFuture future2 = (ResultFuture) this.second;
                // Under lock P, a set Q completes R directly with a new b2.m_2 value instead of
                // chaining the given future into R.
                synchronized (constraintTrackingWorker.P) {
                    if (constraintTrackingWorker.Q) {
                        PendingResult pendingResult2 = constraintTrackingWorker.R;
                        Intrinsics.checkNotNullExpressionValue(pendingResult2, "future");
                        String str7 = Tags.workerTag;
                        pendingResult2.set(new b2.m_2());
                    } else {
                        constraintTrackingWorker.R.setFuture(future2);
                    }
                }
                return;
            case 25:
                ((SearchActionListener) this.first).applyTypeface((Typeface) this.second);
                return;
            case 26:
                androidx.activity.l_2 owner = (androidx.activity.l_2) this.first;
                x.v0_2 observer = (x.v0_2) this.second;
                // getClass throws NullPointerException on a null owner before the observer is
                // called.
                owner.getClass();
                observer.a(owner);
                return;
            case 27:
                Releasable releasable = (Releasable) this.first;
                Releasable next = (Releasable) this.second;
                // The first releasable is required; the second is optional and is released after
                // it.
                releasable.release();
                if (next != null) {
                    next.release();
                    return;
                }
                return;
            case 28:
                v.v0_2 this$0 = (v.v0_2) this.first;
                x.v0_2 listener = (x.v0_2) this.second;
                // Same null check and call as kind 26, passing this$0 to the listener.
                this$0.getClass();
                listener.a(this$0);
                return;
            // Reached by every kind outside 0 to 28: offers the output surface to the frame sink.
            default:
                ((FrameSink) this.first).offer((OutputSurface) this.second);
                return;
        }
    }
}
