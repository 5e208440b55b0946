/*
 * Attaches the service's shared message listener to every new chat. Removing it first keeps it
 * attached only once if the same chat is reported again.
 */
package com.allaria.xmpp.services;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManagerListener;

class ChatCreatedListener implements ChatManagerListener {
    final ChatListenService service;

    ChatCreatedListener(ChatListenService service) {
        this.service = service;
    }

    @Override
    public void chatCreated(Chat chat, boolean createdLocally) {
        chat.removeMessageListener(service.messageListener);
        chat.addMessageListener(service.messageListener);
    }
}
