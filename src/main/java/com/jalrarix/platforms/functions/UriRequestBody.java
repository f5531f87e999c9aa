package com.jalrarix.platforms.functions;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.IOException;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.Okio;

public class UriRequestBody extends RequestBody {
  public final ContentResolver contentResolver;
  public final Uri uri;
  public final MediaType contentType;

  /**
   * Only uri is checked for null. contentType is returned as given.
   */
  public UriRequestBody(MediaType contentType, ContentResolver contentResolver, Uri uri)  {
    this.contentType = contentType;
    Objects.requireNonNull(uri, "uri == null");
    this.contentResolver = contentResolver;
    this.uri = uri;
  }

  /**
   * Opens a fresh stream on every call and returns that stream's available() count.
   */
  @Override public long contentLength() throws IOException {
    return contentResolver.openInputStream(uri).available();
  }

  @Override public MediaType contentType() {
    return contentType;
  }

  @Override
  public void writeTo(BufferedSink sink) throws IOException {
    sink.writeAll(Okio.source(contentResolver.openInputStream(uri)));
  }
}
