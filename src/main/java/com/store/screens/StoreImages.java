/*
 * Lazily created single holder for the textures and font sheets the store pages share.
 */
package com.store.screens;

import com.elsara.game.framework.Texture;

public final class StoreImages {
    public Texture titleImage;
    public Texture smallFont;
    public Texture bigFont;
    public Texture coinIcon;
    public Texture getSticksImage;
    public Texture backgroundLockImage;
    public Texture backgroundPriceIcon;
    public Texture skinLockImage;
    public Texture levelLockImage;
    public Texture overflowIcon;

    private static StoreImages instance = null;
    
    /**
     * The constructor sets nothing, so each texture stays null until it is assigned through the
     * instance.
     */
    private StoreImages() {
    }
    
    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public synchronized static StoreImages getInstance() {
        if(instance == null) {
            instance = new StoreImages();
        }
        return instance;
    }
}
