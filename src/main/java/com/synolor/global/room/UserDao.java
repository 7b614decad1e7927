/*
 * Data-access contract for ChatUser rows: insert, delete, update, list all, find by uid.
 */
package com.synolor.global.room;

import java.util.List;

public interface UserDao {
    void insert(ChatUser... chatUsers);

    void delete(ChatUser chatUser);

    int update(ChatUser... chatUsers);

    List<ChatUser> getAll();

    ChatUser findByUserId(String uid);
}
