package com.jalrarix.platforms.functions;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.IOException;
import java.util.Objects;

import me.c0_2;
import me.u_2;

import ye.g_2;
import ye.o_2;

public class UriRequestBody extends c0_2 {
  public final ContentResolver contentResolver;
  public final Uri uri;
  public final u_2 contentType;

  /**
   * Only uri is checked for null. contentType is returned as given.
   */
  public UriRequestBody(u_2 contentType, ContentResolver contentResolver, Uri uri)  {
    this.contentType = contentType;
    Objects.requireNonNull(uri, "uri == null");
    this.contentResolver = contentResolver;
    this.uri = uri;
  }

  /**
   * Opens a fresh stream on every call and returns that stream's available() count.
   */
  @Override public long a() throws IOException {
    return contentResolver.openInputStream(uri).available();
  }

  @Override public u_2 b() {
    return contentType;
  }

  @Override
  public void d(g_2 sink) throws IOException {
    sink.V(o_2.f(contentResolver.openInputStream(uri)));
  }
}
