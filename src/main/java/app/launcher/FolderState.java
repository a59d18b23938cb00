package app.launcher;

/**
 * Mode of the home screen, a folder or a panel: DEFAULT is normal use, RING is edit mode (icons wiggle).
 */
public enum FolderState {
    DEFAULT, RING
}
