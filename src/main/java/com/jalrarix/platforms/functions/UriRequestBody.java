package com.jalrarix.platforms.functions;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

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
   * Opens a fresh descriptor on every call and returns its declared length, or -1 if unknown.
   */
  @Override public long contentLength() throws IOException {
    try (AssetFileDescriptor afd = contentResolver.openAssetFileDescriptor(uri, "r")) {
      return afd.getLength();
    } catch (FileNotFoundException e) {
      // A provider that hands out no descriptor for the uri leaves the length unknown.
      return -1;
    }
  }

  @Override public MediaType contentType() {
    return contentType;
  }

  @Override
  public void writeTo(BufferedSink sink) throws IOException {
    try (Source source = Okio.source(contentResolver.openInputStream(uri))) {
      sink.writeAll(source);
    }
  }
}
