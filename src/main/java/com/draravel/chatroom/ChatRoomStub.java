package com.draravel.chatroom;

/**
 * Empty package-private class that declares no fields or methods.
 */
class ChatRoomStub
{
}
