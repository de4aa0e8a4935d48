package com.igaworks.adpopcorn.activity;

class ApOfferWallActivity_NT$2$1 implements Runnable {
   final ApOfferWallActivity_NT$2 listener;

   ApOfferWallActivity_NT$2$1(final ApOfferWallActivity_NT$2 listener) {
      this.listener = listener;
   }

   /**
    * Runs when no further page may be requested, and passes true to hideMoreLoadingView.
    */
   public void run() {
      this.listener.activity.hideMoreLoadingView(true);
   }
}
