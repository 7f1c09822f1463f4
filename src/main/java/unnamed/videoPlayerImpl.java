/*
 * Drives a MediaPlayer the caller supplies: the constructor starts at once if the TextureView
 * already has its surface, otherwise it registers itself as the view's listener and starts in
 * onSurfaceTextureAvailable. start wraps the texture in a Surface and prepares asynchronously;
 * playback begins in onPrepared. The released flag is checked at each step so nothing starts after
 * release, which runs on an explicit call or when the view's surface is destroyed.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;

/**
 * Plays a video (an anchor's talent video) over and over into a TextureView, without sound,
 * from the moment the view's surface is there.
 */
public class videoPlayerImpl implements TextureView.SurfaceTextureListener {

    private final MediaPlayer player;
    private final String url;
    private Surface surface;
    private boolean released;

    public videoPlayerImpl(TextureView textureView, MediaPlayer player, String url) {
        this.player = player;
        this.url = url;
        // With no view nothing plays, but the player is still kept so release frees it.
        if (textureView == null) {
            return;
        }
        if (textureView.isAvailable()) {
            start(textureView.getSurfaceTexture());
        } else {
            textureView.setSurfaceTextureListener(this);
        }
    }

    private void start(SurfaceTexture texture) {
        if (released) {
            return;
        }
        try {
            surface = new Surface(texture);
            player.setSurface(surface);
            player.setDataSource(url);
            player.setLooping(true);
            player.setVolume(0f, 0f);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Preparation is asynchronous, so release may come first; this check keeps a
                    // released player from being started.
                    if (!released) {
                        mp.start();
                    }
                }
            });
            player.prepareAsync();
        } catch (Exception e) {
            AppLog.e("videoPlayerImpl", "cannot play " + url + ": " + e.getMessage());
        }
    }

    /** Stops the video and frees the player. */
    public void release() {
        if (released) {
            return;
        }
        released = true;
        player.release();
        if (surface != null) {
            surface.release();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        start(texture);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        release();
        // Returning true tells the TextureView it may free the SurfaceTexture now, since the
        // player was already released above.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
