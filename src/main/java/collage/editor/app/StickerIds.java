package collage.editor.app;

/* SKELETON */
public final class StickerIds {
}
