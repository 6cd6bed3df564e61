package com.hj.app.galdaro.biz.message.params;

/**
 * JSON body {id, favorite}: true collects the notice, false cancels it.
 */
public class SetMessageFavoriteParams {
    private int id;
    /**
     * Primitive, so a body built without setFavorite sends false and cancels.
     */
    private boolean favorite;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }
}
