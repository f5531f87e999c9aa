/*
 * Immutable holder that copies six fields out of a RemoteLocationCall. It casts each field to a
 * narrower type. The field names here do not match the source names, so the constructor alone
 * fixes which source field lands in which field.
 */
package app.model;

public final class ClientConfig {
  public final ScanResult networkInfo;
  public final SettingsSnapshot2 sdkInfo;
  public final SettingsSnapshot deviceInfo;
  public final VariantType appInfo;
  public final ModelHolder sessionInfo;
  public final OsInfo osInfo;

  public ClientConfig(RemoteLocationCall clientInfo) {
    // Each cast throws ClassCastException if the source field holds another type, while a null
    // source field passes through as null.
    this.sdkInfo = (SettingsSnapshot2) clientInfo.locationClient;
    this.osInfo = (OsInfo) clientInfo.listener;
    this.appInfo = (VariantType) clientInfo.request;
    this.deviceInfo = (SettingsSnapshot) clientInfo.requestInfo;
    this.sessionInfo = (ModelHolder) clientInfo.statusHolder;
    this.networkInfo = (ScanResult) clientInfo.listenerHolder;
  }
}
