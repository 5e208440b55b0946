package com.allaria.member.home.communitbank.mywallet.modifyticket;

/**
 * 修改标签占位
 *
 */
 class ModifyTicketPlaceholder {
}
