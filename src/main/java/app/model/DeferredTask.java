/*
 * Runnable that carries one of five deferred jobs, picked by kind and fixed by the constructor
 * that built it. run switches on kind and casts the four generic fields back to that job's types.
 * Kinds 2 and 4 start from an AppMeasurementDynamiteService, prepare its service client and post
 * follow-up work with B. Kind 2 posts a kind 3 task, which fetches bundle bytes and then hands a
 * result to the callback. Kinds 0 and 1 fill a ProductInfo from the SDK name, app data and cached
 * system language tags, and send it through the context's sender.
 */
package app.model;

import android.content.res.Resources;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import availability.PlayServicesChecker;
import callbacks.ByteCallback;
import holders.ConfigHolder;
import locale.ConfigurationLocales;
import locale.LocaleListWrapper;
import measurement.ServiceConfig;
import measurement.ServiceRequest;
import measurement.ServiceState;
import measurement.ServiceTask;
import app.collect.CacheConfig;
import shared.ContextHolder;
import shared.ListSnapshot;
import shared.RequestHolder;
import shared.SdkInfoHolder;
import shared.TextUtil;
import text.LanguageTags;

import java.util.Arrays;
import java.util.Objects;

public final class DeferredTask implements Runnable {

    /**
     * Ranges from 0 to 4, one value per constructor; run uses it to decide how payload, owner, tag
     * and argument are cast and used.
     */
    public final int kind;

    /**
     * The roles swap by kind: kinds 2, 3 and 4 keep the service object in payload, while kinds 0
     * and 1 keep the context in owner and the config holder or builder in payload.
     */
    public final Object payload;
    public final Object owner;

    public final String tag;
    /**
     * Holds the request, message, callback, OS info or request holder, depending on kind.
     */
    public final Object argument;

    /**
     * Kind 2 checks service availability and then schedules the bundle fetch; logLevel is kept in
     * tag and later passed on as the request name.
     */
    public DeferredTask(AppMeasurementDynamiteService serviceContext, ByteCallback callback, ServiceRequest requestValue, String logLevel) {
        kind = 2;

        payload = serviceContext;
        owner = callback;
        argument = requestValue;
        tag = logLevel;
    }

    /**
     * Kind 4 passes tag and message on to a ServiceTask.
     */
    public DeferredTask(AppMeasurementDynamiteService serviceContext, ByteCallback callback, String shortTag, String message) {
        kind = 4;

        payload = serviceContext;
        owner = callback;
        tag = shortTag;
        argument = message;
    }

    /**
     * Kind 3 is created by the kind 2 branch: the request and tag go to the client call, and the
     * callback receives the bytes.
     */
    public DeferredTask(com.google.android.gms.measurement.internal.l_2 serviceContext, ServiceRequest requestValue, String shortTag, ByteCallback callback) {
        kind = 3;

        payload = serviceContext;
        owner = requestValue;
        tag = shortTag;
        argument = callback;
    }

    /**
     * Kind 0 is handled by the default branch of run.
     */
    public DeferredTask(ServiceContext serviceContext, ConfigHolder configHolder, OsInfo osInfo, String platformString) {
        kind = 0;

        owner = serviceContext;
        payload = configHolder;
        argument = osInfo;
        tag = platformString;
    }

    /**
     * Kind 1 builds a ProductInfo whose language tags are cached on ContextHolder.
     */
    public DeferredTask(ContextHolder serviceContext, androidx.appcompat.widget.v_2 configBuilder, RequestHolder requestHolder, String platformString) {
        kind = 1;

        owner = serviceContext;
        payload = configBuilder;
        argument = requestHolder;
        tag = platformString;
    }

    @Override
    public final void run() {
        final int operation = kind;
        switch (operation) {
            case 2: {
                final AppMeasurementDynamiteService outerThis1 = (AppMeasurementDynamiteService) payload;
                final com.google.android.gms.measurement.internal.l_2 firebaseAnalyticsProvider = outerThis1.a.serviceClient();
                final ByteCallback callback = (ByteCallback) owner;
                final ServiceRequest serviceRequest2 = (ServiceRequest) argument;
                final String requestName = tag;

                firebaseAnalyticsProvider.e();
                firebaseAnalyticsProvider.r();
                ServiceConfig helper = firebaseAnalyticsProvider.h();
                Objects.requireNonNull(helper);
                // Any non-zero result from the availability check ends this run. A warning is
                // logged and the callback receives an empty byte array, so it is still answered,
                // and no kind 3 task is posted.
                if (PlayServicesChecker.instance.checkAvailability(helper.host.context, 12451000) != 0) {
                    firebaseAnalyticsProvider.w().warn.log("Not bundling data. Service unavailable or out of date");
                    firebaseAnalyticsProvider.h().deliverBytes(callback, new byte[0]);
                    return;
                }
                // The fetch is not done here. It is posted as a kind 3 task on the same client,
                // with the request, tag and callback passed along.
                firebaseAnalyticsProvider.B(new DeferredTask(
                                                 firebaseAnalyticsProvider, serviceRequest2, requestName, callback
                ));
                return;
            }
            case 3: {
                com.google.android.gms.measurement.internal.l_2 serviceContext2 =
                        (com.google.android.gms.measurement.internal.l_2) payload;
                // Stays null when there is no client or when the call throws, and in those cases
                // null is what the callback gets.
                byte[] bundleBytes = null;
                try {
                    com.google.android.gms.measurement.internal.d_2 measurementClient = serviceContext2.d;
                    if (measurementClient != null) {
                        bundleBytes = measurementClient.L((ServiceRequest) owner, tag);
                        // Called only after L returns without throwing.
                        serviceContext2.I();
                    } else {
                        serviceContext2.w().error.log("Discarding data. Failed to send event to service to bundle");
                    }
                } catch (RemoteException e) {
                    serviceContext2.w().error.logWithArg("Failed to send event to the service to bundle", e);
                } finally {
                    // Placed in finally, so the callback is answered on success, on a missing
                    // client and after a RemoteException alike.
                    serviceContext2.h().deliverBytes((ByteCallback) argument, bundleBytes);
                }
                return;
            }
            case 4: {
                final AppMeasurementDynamiteService outerThis2 = (AppMeasurementDynamiteService) payload;
                final com.google.android.gms.measurement.internal.l_2 firebaseAnalyticsProvider2 = outerThis2.a.serviceClient();
                final ByteCallback callback3 = (ByteCallback) owner;
                final String shortTag = tag;
                final String message = (String) argument;
                firebaseAnalyticsProvider2.e();
                firebaseAnalyticsProvider2.r();
                // The state is read with L(false) before posting, so the ServiceTask carries the
                // state as it was at this point.
                final ServiceState permissionState = firebaseAnalyticsProvider2.L(false);
                firebaseAnalyticsProvider2.B(new ServiceTask(
                                                     firebaseAnalyticsProvider2, shortTag, message, permissionState, callback3
                ));
                return;
            }
            case 1: {
                ContextHolder serviceContext3 = (ContextHolder) owner;
                androidx.appcompat.widget.v_2 configBuilder2 = (androidx.appcompat.widget.v_2) payload;
                RequestHolder requestHolder2 = (RequestHolder) argument;
                String tag3 = tag;

                // Fails with NullPointerException when the context is missing, before the builder
                // is touched.
                Objects.requireNonNull(serviceContext3);
                app.util.TextStyler builder = (app.util.TextStyler) configBuilder2.b;
                // Stores the request holder in the builder's b slot; that builder is what gets
                // sent at the end, so the value travels with it.
                builder.b = requestHolder2;
                SdkInfoHolder sdk = (SdkInfoHolder) builder.a;
                CacheConfig appInfo = (CacheConfig) builder.c;
                String library;
                // The SDK name is used only when the info exists and its name is non-empty. A null
                // sdk, a null name and an empty name all give "NA".
                if (sdk != null) {
                    String sdkName = sdk.name;
                    int textUtilDefault = TextUtil.DEFAULT;
                    if (sdkName != null && !sdkName.isEmpty()) {
                        library = sdk.name;
                        Objects.requireNonNull(library, "null reference");
                    } else {
                        library = "NA";
                    }
                } else {
                    library = "NA";
                }
                ProductInfo localInfo = new ProductInfo(1);
                localInfo.appId = serviceContext3.appId;
                localInfo.appVersion = serviceContext3.appVersion;

                Integer priority = 10;
                ListSnapshot languageTags;
                // The lock on ContextHolder.class lets only one thread build the tag list at a
                // time. Once the list is cached, this branch reuses it without reading the system
                // locales again.
                synchronized (ContextHolder.class) {
                    languageTags = ContextHolder.systemLanguageTags;
                    if (languageTags == null) {
                        LocaleListWrapper locales = ConfigurationLocales.getLocales(Resources.getSystem().getConfiguration());
                        // Starts with room for four tags and grows as locales are added.
                        Object[] tags = new Object[4];
                        int count = 0;
                        for (int index = 0; index < locales.localeList.size(); index++) {
                            String languageTag = LanguageTags.toTag(locales.get(index));
                            Objects.requireNonNull(languageTag);
                            int newCount = count + 1;
                            int length = tags.length;
                            // Grow the array by about half when it is full.
                            if (length < newCount) {
                                // Worked example: at length 4 the fifth tag gives newCount 5, so
                                // newLength is 4 + 2 + 1 = 7. The highestOneBit branch applies
                                // only if that result is still below newCount.
                                int newLength = length + (length >> 1) + 1;
                                if (newLength < newCount) {
                                    int highestOneBit = Integer.highestOneBit(newCount - 1);
                                    newLength = highestOneBit + highestOneBit;
                                }
                                // A negative length means the int sum overflowed, so the size is
                                // capped at Integer.MAX_VALUE.
                                if (newLength < 0) {
                                    newLength = Integer.MAX_VALUE;
                                }
                                tags = Arrays.copyOf(tags, newLength);
                            }
                            tags[count] = languageTag;
                            count = newCount;
                        }
                        // count is passed along because the slots past it are still null.
                        languageTags = ListSnapshot.fromArray(tags, count);
                        ContextHolder.systemLanguageTags = languageTags;
                    }
                }
                localInfo.value = languageTags;
                localInfo.enabled = Boolean.valueOf(true);
                localInfo.name = library;
                localInfo.category = tag3;
                // Uses the pending origin's result once it is ready, and the default supplier's
                // value otherwise.
                localInfo.origin = serviceContext3.pendingOrigin.isReady() ? (String) serviceContext3.pendingOrigin.result() : serviceContext3.defaultOrigin.get();
                // The mask clears the sign bit; the fixed priority 10 stays 10.
                localInfo.priority = priority.intValue() & 0x7FFFFFFF;
                localInfo.limit = serviceContext3.limit;
                // The filled info goes into the builder's c slot. The builder, now holding both
                // the request holder and the info, is then sent.
                configBuilder2.c = localInfo;
                serviceContext3.sender.send(configBuilder2);
                return;
            }
            // Only kind 0 reaches this branch, since the constructors set no kind outside 0 to 4.
            default: {
                ServiceContext serviceContext1 = (ServiceContext) owner;
                ConfigHolder configHolder1 = (ConfigHolder) payload;
                OsInfo osInfo1 = (OsInfo) argument;
                String platformString = tag;

                Objects.requireNonNull(serviceContext1);
                ClientConfigBuilder configBuilder1 = (ClientConfigBuilder) configHolder1.config;
                // The OS info is written into the config builder before its other parts are read.
                configBuilder1.osInfo = osInfo1;
                SdkInfo sdkInfo = (SdkInfo) configBuilder1.sdkInfo;
                AppInfo appInfo1 = (AppInfo) configBuilder1.appInfo;
                DeviceInfo deviceInfo = (DeviceInfo) configBuilder1.deviceInfo;
                ErrorInfo errorInfo = (ErrorInfo) configBuilder1.errorInfo;
                InferenceStats stats = (InferenceStats) configBuilder1.inferenceStats;
                String critical;
                if (sdkInfo != null) {
                    String sdkName = sdkInfo.name;
                    int stringUtilDefault = StringUtil.DEFAULT;
                    if (sdkName != null && !sdkName.isEmpty()) {
                        critical = sdkInfo.name;
                        Objects.requireNonNull(critical, "null reference");
                    } else {
                        critical = "NA";
                    }
                } else {
                    critical = "NA";
                }
                ProductInfo localInfo = new ProductInfo(0);
                localInfo.appId = serviceContext1.appId;
                localInfo.appVersion = serviceContext1.appVersion;
                Integer priority = 10;
                ImmutableList languageTags;
                // Uses the same lock-and-cache scheme as kind 1, but locks ServiceContext.class,
                // keeps its own cached list and builds it through ImmutableListBuilder.
                synchronized (ServiceContext.class) {
                    languageTags = ServiceContext.systemLanguageTags;
                    if (languageTags == null) {
                        LocaleListWrapper locales = ConfigurationLocales.getLocales(Resources.getSystem().getConfiguration());
                        ImmutableListBuilder tagsBuilder = new ImmutableListBuilder();
                        for (int index = 0; index < locales.localeList.size(); index++) {
                            tagsBuilder.add(LanguageTags.toTag(locales.get(index)));
                        }
                        languageTags = tagsBuilder.build();
                        ServiceContext.systemLanguageTags = languageTags;
                    }
                }
                localInfo.value = languageTags;
                localInfo.enabled = Boolean.valueOf(true);
                localInfo.name = critical;
                localInfo.category = platformString;
                localInfo.origin = serviceContext1.pendingOrigin.isReady() ? (String) serviceContext1.pendingOrigin.result() : serviceContext1.defaultOrigin.get();
                localInfo.priority = priority.intValue() & 0x7FFFFFFF;
                localInfo.limit = serviceContext1.limit;
                // The info is attached to the config holder, and the holder itself is what the
                // sender receives.
                configHolder1.info = localInfo;
                serviceContext1.sender.send(configHolder1);
                return;
            }
        }

    }
}
