/*
 * Encodes WebSocket frames and writes them to a channel from a dedicated thread. send encodes a
 * frame with buildFrame and queues it under the object lock. FrameWriterTask takes frames off the
 * queue and writes them until closed is set or the thread is interrupted, then writes what is
 * left. The thread is created but not started here, and channel must be assigned before it starts.
 */
package websocket;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;
import java.util.Random;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class FrameWriter {

    public volatile boolean closed;

    public final Thread thread;

    public final Random random;

    public RouteCallback listener;

    public boolean closeSent;

    public WritableByteChannel channel;

    public BlockingQueue<ByteBuffer> queue;

    public FrameWriter(RouteCallback listener, String name, int number) {
        closed = false;
        closeSent = false;
        random = new Random();
        thread = RouteCallback.threadFactory.newThread(new FrameWriter.FrameWriterTask());
        thread.setName(name + "Writer-" + number);
        this.listener = listener;
        queue = new LinkedBlockingQueue();
    }

    /**
     * The header is 2 bytes, plus 4 for a mask, plus 2 for payloads of 126 to 65535 bytes or 8
     * above that; a masked 300-byte payload gets 2 + 4 + 2 = 8 header bytes, second byte 0xFE and
     * length 0x012C. The FIN bit is always set, so every frame is marked final.
     */
    public final ByteBuffer buildFrame(byte opcode, boolean useMask, byte[] data)
            throws IOException {
        int headerSize = 2;
        if (useMask) {
            headerSize += 4;
        }
        int length = data.length;
        if (length >= 0x7E) {
            if (length <= 0xFFFF) {
                headerSize += 2;
            } else {
                headerSize += 8;
            }
        }
        ByteBuffer buffer = ByteBuffer.allocate(headerSize + data.length);
        buffer.put((byte) (opcode | ((byte) 0x80)));

        if (length < 0x7E) {
            byte newByte = (byte) length;
            if (useMask) {
                newByte |= 0x80;
            }
            buffer.put(newByte);
        } else if (length <= 0xFFFF) {
            byte newByte = (byte) 0x7E;
            if (useMask) {
                newByte = (byte) 0xfe;
            }
            buffer.put(newByte);
            buffer.putShort((short) length);
        } else {
            byte newByte = (byte) 0x7F;
            if (useMask) {
                newByte = (byte) 0xFF;
            }
            buffer.put(newByte);
            // java does not support unsigned integers, so can't support larger
            buffer.putInt(0);
            buffer.putInt(length);
        }

        if (useMask) {
            byte[] maskBytes = new byte[4];
            // A new random mask is drawn for each frame, and payload byte i is XORed with mask
            // byte i % 4, as WebSocket client masking requires.
            random.nextBytes(maskBytes);
            buffer.put(maskBytes);
            for (int i = 0; i < data.length; i++) {
                buffer.put((byte) (data[i] ^ maskBytes[i % 4]));
            }
        } else {
            buffer.put(data);
        }
        buffer.flip();
        return buffer;
    }

    /**
     * Once closed is set, only one close frame (opcode 0x08) is still accepted; a data frame or a
     * second close throws WebSocketException. The frame is encoded before this check.
     */
    public synchronized void send(byte opcode, boolean useMask, byte[] data)
            throws IOException {
        ByteBuffer frame = buildFrame(opcode, useMask, data);
        if (closed) {
            if (closeSent || opcode != 0x08) {
                throw new WebSocketException("Shouldn't be sending");
            }
            // allow queueing if channel is closing
        }
        if (opcode == 0x08) {
            closeSent = true;
        }
        queue.add(frame);
    }

    private class FrameWriterTask implements Runnable {

        public void run() {
            try {
                // closed is checked only between frames, so a thread blocked in take wakes only
                // for a new frame or an interrupt.
                while (!closed && !Thread.interrupted()) {
                    channel.write(queue.take());
                }

                // out of frames to write or channel is closed, empty the queue
                int remaining = queue.size();
                for (int i = 0; i < remaining; i++) {
                    channel.write(queue.take());
                }
            } catch (IOException e) {
                listener.onError(new WebSocketException("IO Exception", e));
            } catch (InterruptedException e) {
                // interrupted: stop writing
            }
        }
    }

}
