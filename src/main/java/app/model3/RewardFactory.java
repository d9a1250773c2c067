/*
 * Builds fixed reward lists for chests, life refills, a random booster draw and purchasable packs,
 * and turns a single Reward into its display widget. Each list method creates a new raw ArrayList
 * on every call, so callers may change the result without affecting later calls. getBuyPackRewards
 * reuses getPack1Rewards for pack1 and builds the other packs inline. createRewardWidget picks a
 * RewardItem2 subclass by reward.type, then runs bindUI, initUI and origin setup in that order.
 */
package app.model3;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.fenvabex.entities.BoosterType;
import com.fenvabex.entities.BuyPackType;
import com.fenvabex.match3.utils.DelegatingCallback;
import com.fenvabex.reward.RewardType;

import java.util.ArrayList;

import app.callback.ClothingSlots;
import app.reward.BoosterRewardItem;
import app.reward.ClothingRewardItem;
import app.reward.CoinsRewardItem;
import app.reward.NamedRewardItem;
import app.reward.HalfHourLifeItem;
import app.reward.HourLifeItem;
import app.reward.RewardItem2;
import app.reward.GemRewardItem;
import app.reward.TicketRewardItem;
import app.reward.ImageRewardItem;

public final class RewardFactory{

	/**
	 * Same layout as the inline packs in getBuyPackRewards; its 6000 coins fall between pack2
	 * (5500) and pack3 (16000), but it gives 5 of each booster.
	 */
	public static ArrayList<Reward> getPack1Rewards() {// pack1奖励
		ArrayList list=new ArrayList();		list.add(new Reward(RewardType.coin,6000));
		list.add(new BoosterReward(BoosterType.boosterA, 5)); //BoosterA*5	
		list.add(new BoosterReward(BoosterType.boosterB, 5)); //BoosterB*5
		list.add(new BoosterReward(BoosterType.boosterC, 5)); //BoosterC*5
		list.add(new Reward(RewardType.unlimitedLife60Min, 2)); // 无限生命2小时	
		return list;
	}
	
	/**
	 * Small chest gives 300 coins plus one 30-minute unlimited life; the medium chest differs only
	 * in giving 600 coins.
	 */
	public static ArrayList<Reward> getSmallChestRewards() {
		ArrayList list=new ArrayList();		
		int coinCount = 300;
		list.add(new Reward(RewardType.coin,coinCount));	
		list.add(new Reward(RewardType.unlimitedLife30Min, 1));

		return list;
	}
	
	/**
	 * Same two entries as the small chest, with the coin count doubled from 300 to 600.
	 */
	public static ArrayList<Reward> getMediumChestRewards() {
		ArrayList list=new ArrayList();		
		int coinCount = 600;
		list.add(new Reward(RewardType.coin,coinCount));
		list.add(new Reward(RewardType.unlimitedLife30Min, 1));

		return list;
	}
	
	/**
	 * A single-entry list: one 30-minute unlimited life and nothing else.
	 */
	public static ArrayList<Reward> getLifeRewards() {// 无限生命			
		ArrayList list=new ArrayList();		
		list.add(new Reward(RewardType.unlimitedLife30Min, 1));

		return list;
	}
	
	/**
	 * Always 200 coins and one 30-minute life, plus exactly one booster drawn from the three-entry
	 * pool.
	 */
	public static ArrayList<Reward> getRandomBoosterRewards() {// 随机booster奖励
		Array<BoosterType> boosterPool = new Array<BoosterType>();
		boosterPool.add(BoosterType.boosterA);
		boosterPool.add(BoosterType.boosterB);
		boosterPool.add(BoosterType.boosterC);
		
		ArrayList list = new ArrayList();
		int coinCount = 200;
		list.add(new Reward(RewardType.coin,coinCount));
		// Array.random picks uniformly from the pool, so each of the three boosters has a
		// one-in-three chance per call.
		list.add(new BoosterReward(boosterPool.random(), 1));
		list.add(new Reward(RewardType.unlimitedLife30Min, 1));
		
		return list;
	}

	/**
	 * The list depends only on buyPackType; a value with no case here returns the empty list
	 * created on the next line.
	 */
	public static ArrayList<Reward> getBuyPackRewards(BuyPackType buyPackType) {// 获取buypack 
		ArrayList rewards = new ArrayList();
		switch(buyPackType){
		case pack1:
			// Replaces the empty list with pack1's own list rather than adding to it.
			rewards = getPack1Rewards();
			break;
			case pack2:
				// Packs 2 to 6 share one layout: coins, equal amounts of boosters A, B and C, then
				// 60-minute lives; for example pack4 gives 35000 coins, 6 of each booster and 4
				// lives.
				rewards.add(new Reward(RewardType.coin,5500));
				rewards.add(new BoosterReward(BoosterType.boosterA, 2));
				rewards.add(new BoosterReward(BoosterType.boosterB, 2));
				rewards.add(new BoosterReward(BoosterType.boosterC, 2));
				rewards.add(new Reward(RewardType.unlimitedLife60Min, 2)); // 无限生命60分钟×2		
				break;
			case pack3:
				rewards.add(new Reward(RewardType.coin,16000));
				rewards.add(new BoosterReward(BoosterType.boosterA, 3));
				rewards.add(new BoosterReward(BoosterType.boosterB, 3));
				rewards.add(new BoosterReward(BoosterType.boosterC, 3));
				rewards.add(new Reward(RewardType.unlimitedLife60Min, 3)); // 无限生命60分钟×3	
				break;
			case pack4:
				rewards.add(new Reward(RewardType.coin,35000));
				rewards.add(new BoosterReward(BoosterType.boosterA, 6));
				rewards.add(new BoosterReward(BoosterType.boosterB, 6));
				rewards.add(new BoosterReward(BoosterType.boosterC, 6));
				rewards.add(new Reward(RewardType.unlimitedLife60Min, 4)); // 无限生命60分钟×4	
				break;
			case pack5:
				rewards.add(new Reward(RewardType.coin,80000));
				rewards.add(new BoosterReward(BoosterType.boosterA, 8));
				rewards.add(new BoosterReward(BoosterType.boosterB, 8));
				rewards.add(new BoosterReward(BoosterType.boosterC, 8));
				rewards.add(new Reward(RewardType.unlimitedLife60Min, 5)); // 无限生命60分钟×5	
				break;
			case pack6:
				rewards.add(new Reward(RewardType.coin,200000));
				rewards.add(new BoosterReward(BoosterType.boosterA, 15));
				rewards.add(new BoosterReward(BoosterType.boosterB, 15));
				rewards.add(new BoosterReward(BoosterType.boosterC, 15));
				rewards.add(new Reward(RewardType.unlimitedLife60Min, 6)); // 无限生命60分钟×6	
				break;
		}

		return rewards;
	}

	/**
	 * 50 coins and one each of boosters A and B; booster C is not part of this set.
	 */
	public static ArrayList<Reward> getBasicRewards() {// 基础奖励
		ArrayList list = new ArrayList();		
		list.add(new Reward(RewardType.coin,50)); 
		list.add(new BoosterReward(BoosterType.boosterA, 1)); 
		list.add(new BoosterReward(BoosterType.boosterB, 1)); 

		return list;
	}
	
	/**
	 * Builds the display item for one reward by dispatching on reward.type; subclass-only fields,
	 * the clothing slots and the unlimited-booster callback, are filled before bindUI runs.
	 */
	public static RewardItem2 createRewardWidget (Reward reward){		
		RewardItem2 item=null;		
		switch(reward.type ){		
		case clothing:
			// Clothing items get a new ClothingSlots right after construction, before the shared
			// bindUI and initUI step.
			item=new ClothingRewardItem(reward);
			((ClothingRewardItem)item).slots = new ClothingSlots();
			break;
		case booster:
			// Plain booster rewards use ImageRewardItem; BoosterRewardItem is kept for
			// unlimitedBooster below.
			item=new ImageRewardItem(reward);
			break;
		case coin:
			item=new CoinsRewardItem(reward);
			break;
		case food:
			item=new NamedRewardItem(reward);
			break;
		case soap:
			item=new GemRewardItem(reward);
			break;
		case ticket:
			item=new TicketRewardItem(reward);
			break;
		case unlimitedLife30Min:
			item=new HalfHourLifeItem(reward);
			break;
		case unlimitedLife60Min:
			item=new HourLifeItem(reward);
			break;
		case unlimitedBooster:			
			// The unlimited-booster item needs its DelegatingCallback assigned before bindUI runs.
			item=new BoosterRewardItem(reward);
			((BoosterRewardItem)item).callback = new DelegatingCallback();			
			break;
			}
		item.bindUI();		item.initUI(); //初始化要在bindUI方法调用后执行。
		// Called after initUI because an alignment-based origin is computed from the item's size
		// at the moment of the call.
		item.setOrigin(Align.center);
		return item;
	}
}
