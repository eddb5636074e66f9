// Stand-in for the vendor framework's TileService.semUpdateDetailView, which android-all's
// TileService lacks (callers name this holder). The host's quick settings panel shows no tile
// detail view, so there is nothing to refresh.
package android.service.quicksettings;

public final class SemTileService {
    private SemTileService() {
    }

    public static void semUpdateDetailView(TileService tileService) {
    }
}
