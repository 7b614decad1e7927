/*
 * Event object carrying a single flag that tells receivers whether a favorite operation was
 * performed.
 */
package com.synolor.global.eventbus;

public class FavoriteOperateEvent {
       private boolean isOperate;//是否操作了

      public FavoriteOperateEvent(boolean isOpearate){
            isOperate = isOpearate;
      }

    public boolean isOperate() {
        return isOperate;
    }

    public void setOperate(boolean operate) {
        isOperate = operate;
    }
}
