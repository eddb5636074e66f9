// Stand-in for the device's quick settings panel (System UI's IQSService), which binds each tile
// service with itself and a token for the tile. It keeps one tile per token as the tile service
// last sent it; the device is unlocked and not secure, so an unlock-and-run goes on at once.
// The start command binds a tile service with it.
package android.service.quicksettings;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;

public class QuickPanelStandIn extends IQSService.Stub {
    private final Map<IBinder, Tile> mTiles = new HashMap<>();
    private final Map<IBinder, IQSTileService> mTileServices = new HashMap<>();

    /** The intent the panel binds a tile service with: this panel and a new token for the tile. */
    public Intent bindIntent(Intent intent) {
        Binder token = new Binder();
        mTiles.put(token, new Tile());
        return intent.putExtra(TileService.EXTRA_SERVICE, asBinder()).putExtra(TileService.EXTRA_TOKEN, token);
    }

    /** Keeps the tile service's binder, for the panel's calls to the tile. */
    public void bound(Intent intent, IBinder tileService) {
        mTileServices.put(intent.getIBinderExtra(TileService.EXTRA_TOKEN), IQSTileService.Stub.asInterface(tileService));
    }

    public IQSTileService tileService(Intent intent) {
        return mTileServices.get(intent.getIBinderExtra(TileService.EXTRA_TOKEN));
    }

    @Override
    public Tile getTile(IBinder token) {
        return mTiles.get(token);
    }

    @Override
    public void updateQsTile(Tile tile, IBinder token) {
        mTiles.put(token, tile);
    }

    @Override
    public void updateStatusIcon(IBinder token, Icon icon, String contentDescription) {
    }

    @Override
    public void onShowDialog(IBinder token) {
    }

    @Override
    public void onStartActivity(IBinder token) {
    }

    @Override
    public void startActivity(IBinder token, PendingIntent pendingIntent) {
    }

    @Override
    public boolean isLocked() {
        return false;
    }

    @Override
    public boolean isSecure() {
        return false;
    }

    @Override
    public void startUnlockAndRun(IBinder token) throws RemoteException {
        IQSTileService tileService = mTileServices.get(token);
        if (tileService != null) {
            tileService.onUnlockComplete();
        }
    }

    @Override
    public void onDialogHidden(IBinder token) {
    }

    @Override
    public void onStartSuccessful(IBinder token) {
    }
}
