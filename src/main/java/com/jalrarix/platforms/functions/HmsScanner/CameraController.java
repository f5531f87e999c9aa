/*
 * Opens the default camera, configures it to preview onto a supplied surface, and hands single
 * preview frames to a handler when its callback is registered with the camera. A caller assigns
 * previewCallback.handler each time it wants a frame, because the callback clears it after each
 * delivery.
 */
package com.jalrarix.platforms.functions.HmsScanner;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;

import java.io.IOException;

public class CameraController {
   public Camera camera = null;
   public Camera.Parameters parameters = null;
   public boolean previewing = false;
   public CameraController() { }
      public PreviewFrameCallback previewCallback = new PreviewFrameCallback();

      // Hands one preview frame to the waiting handler, then drops the handler.
      public class PreviewFrameCallback implements Camera.PreviewCallback {
         public Handler handler;

         @Override
         public void onPreviewFrame(byte[] frame, Camera camera) {
            if (null != handler) {
               // The message carries what 0, the preview width as arg1, the preview height as arg2
               // and the raw frame bytes as obj. The sizes are read from the camera's parameters
               // at the moment the frame arrives.
               Message message = handler.obtainMessage(0, camera.getParameters().getPreviewSize().width,
                       camera.getParameters().getPreviewSize().height, frame);
               message.sendToTarget();
               // Clearing the handler makes delivery one-shot, so later frames are dropped until a
               // handler is assigned again.
               handler = null;
            }
         }
      }

      public synchronized void openCamera(SurfaceHolder holder) throws IOException {
         camera = Camera.open();
         parameters = camera.getParameters();
         parameters.setPictureSize(1920, 1080);
         parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
         parameters.setPictureFormat(ImageFormat.NV21);
         camera.setPreviewDisplay(holder);
         camera.setDisplayOrientation(90);
         // None of the settings above take effect until the parameters are written back here.
         camera.setParameters(parameters);
      }
   }
