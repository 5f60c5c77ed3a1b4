/*
 * Role events with fixed int codes, Create 0, EnterGame 1 and LevelUpgrade 2, read back through
 * toValue().
 */
package com.lanveza.union.constant;

public enum RoleEventType {

	//角色创建
    Create(0),

    //进入游戏
    EnterGame(1),
    
    //等级提升
    LevelUpgrade(2);
    
  
	private int value = 0;
	
    private RoleEventType(int value) {
        this.value = value;
    }
     
    public int toValue() 
    {
    	return value;
    }
}
