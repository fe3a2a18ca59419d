/*
 * Settles a goods object whose move animation has ended by comparing player.player_position with
 * the lane of the object's direction. A caught football scores 100, starts its hit animation and
 * may earn a life. A caught shoe costs 100, frees its slot at once and stuns the player. An object
 * of either type outside the player's lane starts its miss animation and may cost a life. Life
 * changes apply only in life mode before game over, and only to an object whose flagNum matches
 * the head of p002Ctrl.goodsFlagList; each match consumes that entry.
 */
package com.valtedor.camera.control;

import com.valtedor.camera.define.GameConfig;
import com.valtedor.camera.define.GameControl;
import com.valtedor.camera.define.Goods;
import com.valtedor.camera.define.MusicIndex;
import com.valtedor.camera.define.Player;
import com.valtedor.camera.define.Score;

public class HitFun {

    GoodsFun goodsFun ;

    PlayerFun playerFun;

    ScoreFun scoreFun;

    public HitFun(PlayerFun playerFun,GoodsFun goodsFun,ScoreFun scoreFun)
    {
        this.goodsFun=goodsFun;

        this.playerFun = playerFun;

        this.scoreFun = scoreFun;

    }

    public void hit_pro(GameControl game ,Player player, Player player_bak ,Goods[] goods,Score score ,  int i)
    {

        if(goods[i].direction == GameConfig.LEFT_DIRCTION)
        {
            // The left lane is 128 to 240 inclusive, the right lane 400 to 512 inclusive, and the
            // middle lane 241 to 399. The positions 240 and 400 both belong to the side lanes.
            if(player.player_position <= 240 && player.player_position >= 128)
            {
                set_hit(game, player, player_bak,goods,score,i);
            }
            else
            {
                set_miss(goods,player,i);

                if(checkFlageNumber(goods,i))
                {
                    decLiefNum(game);
                }

            }
        }
        else if(goods[i].direction ==GameConfig.RIGHT_DIRCTION)
        {
            if(player.player_position >= 400 && player.player_position <= 512)
            {
                set_hit(game, player, player_bak,goods,score, i);
            }
            else
            {
                set_miss(goods,player,i);

                if(checkFlageNumber(goods,i))
                {
                    decLiefNum(game);
                }

            }
        }
        else
        {
            if(player.player_position <400 && player.player_position >240)
            {
                set_hit(game, player, player_bak,goods,score,i);
            }
            else
            {
                set_miss(goods,player,i);

                if(checkFlageNumber(goods,i))
                {
                    decLiefNum(game);
                }

            }
        }

    }

    public void set_hit(GameControl game, Player player, Player player_bak,Goods[] goods,Score score, int i)
    {
        player.is_move = false;
        PlayerFun.backup_player_state(player_bak, player);
        player.moveHeightWay=0;

        if(goods[i].type == GameConfig.FOOTBALL_STATE)
        {
            goods[i].count = 0;
            goods[i].frame = 0;
            goods[i].state = GameConfig.HIT_BALL_STATE;
            goods[i].frame_num = GoodsFun.goods_frameNum[goods[i].state];
            goods[i].sp_index =  goodsFun.getGoodsSpriteIndex(goods[i].type, goods[i].direction, GameConfig.HIT_BALL_STATE);
            // The player's position at the moment of the hit is recorded on the goods object.
            goods[i].good_position = player.player_position;

            game.score += 100;

            game.hit_num += 1;
            game.total_hit_num += 1;

            if(checkFlageNumber(goods,i))
            {
                addLifeNum(game);
            }

            ScoreFun.SCORE_MOVE_COUNT=0;
            scoreFun.set_score_add(player, score, 100,player.deriction);

            if(!game.isGameOver)
            {
                playerFun.set_player(game, player, GameConfig.HIT_STATE , 2);
                p002Ctrl.set_music_delay(MusicIndex.MUSIC_PLUS_POINT, 10);
            }

        }
        else
        {
            // The shoe penalty has a floor of 0. A score of 50 drops to -50 here and is set back
            // to 0 below, and a score of 0 stays 0.
            if(game.score <= 0)
            {
                game.score = 0;
            }
            else
            {
                game.score -= 100;
            }

            if(game.hit_num > 0)
            {
                game.hit_num -= 1;

            }

            if(checkFlageNumber(goods,i))
            {
                decLiefNum(game);
            }

            ScoreFun.SCORE_MOVE_COUNT=0;
            scoreFun.set_score_add(player, score, -100,player.deriction);


            if(game.score < 0)
            {
                game.score = 0;
            }

            if(game.hit_num < 0)
            {
                game.score = 0;
            }



            // A caught shoe frees its slot at once, with no hit animation, unlike a football.
            goods[i].is_dis = false;
            goods[i].state = GameConfig.FREE_STATE;
            goods[i].good_position = player.player_position;

            if(!game.isGameOver)
            {
                playerFun.set_player(game, player, GameConfig.STUN_STATE, 4);
                p002Ctrl.set_music_delay(MusicIndex.MUSIC_MINUS_POINT, 10);
            }
        }
    }

    void set_miss(Goods[] goods , Player player , int i)
    {
        goods[i].count = 0;
        goods[i].frame = 0;
        goods[i].state = GameConfig.MISS_STATE;
        goods[i].frame_num = GoodsFun.goods_frameNum[goods[i].state];
        goods[i].sp_index = goodsFun.getGoodsSpriteIndex(goods[i].type, goods[i].direction, GameConfig.MISS_STATE);
        player.moveHeightWay=0;

    }

    /**
     * Ends the game when lives reach 0 or less, switching to GAME_DELAY. The life-loss sound still
     * plays on that last life.
     */
    void decLiefNum(GameControl game)
    {
        if(game.game_mode == GameConfig.GAME_LIFE_MODE && !game.isGameOver)
        {
            game.lifeNum--;
            if(game.lifeNum <= 0)
            {
                game.isGameOver = true;
                game.gameState = GameConfig.GAME_DELAY;

                p002Ctrl.set_delay_time(100, 7);
            }
            Music.playMusicCreate(MusicIndex.MUSIC_SUB_LIFE,false);
        }


    }


    /**
     * hit_count counts only flagged football hits in life mode. Every fifth one resets the count
     * and adds a life up to a total of 5, and the sound plays only when a life is actually added.
     */
    void addLifeNum(GameControl game)
    {
        if(game.game_mode == GameConfig.GAME_LIFE_MODE && !game.isGameOver)
        {
            game.hit_count ++;
            if(game.hit_count >= 5)
            {
                game.hit_count = 0;

                if(game.lifeNum<5)
                {
                    game.lifeNum ++;
                    Music.playMusicCreate(MusicIndex.MUSIC_ADD_LIFE,false);
                }

            }
        }

    }

    /**
     * Consumes at most one list entry per call, and only on a match. The football and shoe from
     * one shot share a flagNum, so the later of the two to resolve matches only if the next entry
     * holds the same number.
     */
    boolean checkFlageNumber(Goods[] goods , int i)
    {
        boolean flag=false;

        if(p002Ctrl.goodsFlagList.isEmpty())
        {

            flag = false;
        }
        else
        {

            if(goods[i].flagNum == p002Ctrl.goodsFlagList.getFirst().intValue())
            {
                flag = true;

                p002Ctrl.goodsFlagList.removeFirst();
            }

        }

        return flag;


    }


}
