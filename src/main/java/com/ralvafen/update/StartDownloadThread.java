/*
 * Background thread whose run asks the client handler's service to start its download.
 */
package com.ralvafen.update;

class StartDownloadThread extends Thread {
    final ClientMessageHandler clientHandler;

    StartDownloadThread(ClientMessageHandler clientHandler) {
        this.clientHandler = clientHandler;
    }

    public void run() {
        clientHandler.service.startDownload();
    }
}
