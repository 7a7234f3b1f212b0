// QuickSDK channel SDK stand-in: the role that the game reports.
package com.quicksdk.entity;

/**
 * Holds the role's details as strings for the game to report; in this stub the last five fields,
 * partyRoleId through friendlist, can be set but have no getters to read them back.
 */
public class GameRoleInfo {
    private String serverID, serverName, gameRoleName, gameRoleID, gameUserLevel, vipLevel,
            gameBalance, partyName, roleCreateTime, partyId, gameRoleGender, gameRolePower,
            partyRoleId, partyRoleName, professionId, profession, friendlist;

    public void setServerID(String serverID) { this.serverID = serverID; }
    public String getServerID() { return serverID; }
    public void setServerName(String serverName) { this.serverName = serverName; }
    public String getServerName() { return serverName; }
    public void setGameRoleName(String gameRoleName) { this.gameRoleName = gameRoleName; }
    public String getGameRoleName() { return gameRoleName; }
    public void setGameRoleID(String gameRoleID) { this.gameRoleID = gameRoleID; }
    public String getGameRoleID() { return gameRoleID; }
    public void setGameUserLevel(String gameUserLevel) { this.gameUserLevel = gameUserLevel; }
    public String getGameUserLevel() { return gameUserLevel; }
    public void setVipLevel(String vipLevel) { this.vipLevel = vipLevel; }
    public String getVipLevel() { return vipLevel; }
    public void setGameBalance(String gameBalance) { this.gameBalance = gameBalance; }
    public String getGameBalance() { return gameBalance; }
    public void setPartyName(String partyName) { this.partyName = partyName; }
    public String getPartyName() { return partyName; }
    public void setRoleCreateTime(String roleCreateTime) { this.roleCreateTime = roleCreateTime; }
    public String getRoleCreateTime() { return roleCreateTime; }
    public void setPartyId(String partyId) { this.partyId = partyId; }
    public String getPartyId() { return partyId; }
    public void setGameRoleGender(String gameRoleGender) { this.gameRoleGender = gameRoleGender; }
    public String getGameRoleGender() { return gameRoleGender; }
    public void setGameRolePower(String gameRolePower) { this.gameRolePower = gameRolePower; }
    public String getGameRolePower() { return gameRolePower; }
    public void setPartyRoleId(String partyRoleId) { this.partyRoleId = partyRoleId; }
    public void setPartyRoleName(String partyRoleName) { this.partyRoleName = partyRoleName; }
    public void setProfessionId(String professionId) { this.professionId = professionId; }
    public void setProfession(String profession) { this.profession = profession; }
    public void setFriendlist(String friendlist) { this.friendlist = friendlist; }
}
