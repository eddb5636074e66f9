/*
 * Click listener whose action code, fixed at construction, selects which ToolbarViewModel static
 * handler receives the click along with the view model and the clicked view.
 */
package com.samsung.android.aidrawing.view.toolbar;

import android.view.View;

public final class ToolbarClickListener implements View.OnClickListener {
    public final int action;
    public final ToolbarViewModel viewModel;

    public ToolbarClickListener(ToolbarViewModel viewModel, int action) {
        this.action = action;
        this.viewModel = viewModel;
    }

    @Override
    public final void onClick(View view) {
        // Codes 0 to 7 go to copy, settings, erase all, undo, redo, reset, save and share in that
        // order; for example, action 4 calls onRedoClicked. Every other code, above 7 or below 0,
        // reaches onTransparencyClicked.
        switch(action) {
            case 0:
                ToolbarViewModel.onCopyClicked(this.viewModel, view);
                return;
            case 1:
                ToolbarViewModel.onSettingsClicked(this.viewModel, view);
                return;
            case 2:
                ToolbarViewModel.onEraseAllClicked(this.viewModel, view);
                return;
            case 3:
                ToolbarViewModel.onUndoClicked(this.viewModel, view);
                return;
            case 4:
                ToolbarViewModel.onRedoClicked(this.viewModel, view);
                return;
            case 5:
                ToolbarViewModel.onResetClicked(this.viewModel, view);
                return;
            case 6:
                ToolbarViewModel.onSaveClicked(this.viewModel, view);
                return;
            case 7:
                ToolbarViewModel.onShareClicked(this.viewModel, view);
                return;
            default:
                ToolbarViewModel.onTransparencyClicked(this.viewModel, view);
        }
    }
}
