/*
 * Holds one game's state as an app-wide singleton bean: settings, team names, per-round scores and
 * the card piles. initRandomPlayCard moves cards from randomCards into chooseCards, and nextRound
 * copies chooseCards into playCards. During a turn, cards are drawn at random from playCards and
 * removed once played; passed cards wait in passCards until movePassCardToPlayedCard returns them,
 * and the round is over when playCards is empty. Scores map each team name to one Integer per
 * round; initScore must run after teamsName and nbRounds are set and before addScore.
 */
package com.brariro.guessthecelebrity.view;

import com.brariro.guessthecelebrity.model.Card;
import com.googlecode.androidannotations.annotations.EBean;
import com.googlecode.androidannotations.api.Scope;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

@EBean(scope=Scope.Singleton)
public class ModelGame {
	private int nbPlayers;
	private int nbTeams;
	private int timer;
	private int nbRounds;
	private List<Card> chooseCards;
	private List<Card> randomCards;
	private List<String> teamsName;
	private int currentRound;
	private Map<String,Integer[]> scores;
	private int currentTeamPlay;
	private List<Card> passCards;
	private List<Card> playCards;
	private int nbCardsByPerson;
	private boolean soundOn;
	private boolean cardsChoiceOn;

	public ModelGame (){
		chooseCards=new ArrayList<Card>();
		passCards=new ArrayList<Card>();
		playCards=new ArrayList<Card>();
		scores=new HashMap<String, Integer[]>();
		teamsName = new ArrayList<String>();
		randomCards =  new ArrayList<Card>();
		resetModelGame();
	}
	/**
	 * Replaces each list and the map with new ones instead of clearing them, so collections handed
	 * out earlier by the getters keep their old contents.
	 */
	public void resetModelGame(){
		currentRound=0;
		currentTeamPlay=0;
		nbPlayers=2;
		nbTeams=2;
		timer=30;
		nbRounds=3;
		nbCardsByPerson=3;
		soundOn=true;
		cardsChoiceOn=true;
		chooseCards=new ArrayList<Card>();
		passCards=new ArrayList<Card>();
		playCards=new ArrayList<Card>();
		scores=new HashMap<String, Integer[]>();
		teamsName = new ArrayList<String>();
		randomCards =  new ArrayList<Card>();
	}

	/**
	 * randomCards must not be empty, because Random.nextInt(0) throws.
	 */
	private Card getRandomCard(){
		Random r=new Random();
		return randomCards.get(r.nextInt(randomCards.size()));
	}

	public int getNbPlayers() {
		return nbPlayers;
	}

	public void setNbPlayers(int nbPlayers) {
		this.nbPlayers = nbPlayers;
	}
	public int getNbTeams() {
		return nbTeams;
	}
	public void setNbTeams(int nbTeams) {
		this.nbTeams = nbTeams;
	}
	public int getTimer() {
		return timer;
	}
	public void setTimer(int timer) {
		this.timer = timer;
	}
	public int getNbRounds() {
		return nbRounds;
	}
	public void setNbRounds(int nbRounds) {
		this.nbRounds = nbRounds;
	}
	public List<Card> getChooseCards() {
		return chooseCards;
	}
	public void setChooseCards(List<Card> chooseCards) {
		this.chooseCards = chooseCards;
	}
	public List<Card> getRandomCards() {
		return randomCards;
	}
	public void setRandomCards(List<Card> randomCards) {
		this.randomCards = randomCards;
	}
	public List<String> getTeamsName() {
		return teamsName;
	}
	public void setTeamsName(List<String> teamsName) {
		this.teamsName = teamsName;
	}
	public void addChooseCards(List<Card> cardsToAdd) {
		this.chooseCards.addAll(cardsToAdd);
	}
	public int getCurrentRound() {
		return currentRound;
	}
	/**
	 * chooseCards is appended without clearing playCards first, so any cards still in playCards
	 * stay in play.
	 */
	public void nextRound() {
		this.currentRound++;
		// recopie card
		copyChooseCardIntoPlayCard();
	}
	public void addScores(String key,Integer[] score) {
		this.scores.put(key, score);
	}
	public Map<String, Integer[]> getScores() {
		return scores;
	}
	public void setScores(Map<String, Integer[]> scores) {
		this.scores = scores;
	}
	public int getCurrentTeamPlay() {
		return currentTeamPlay;
	}
	public void setCurrentTeamPlay(int currentTeamPlay) {
		this.currentTeamPlay = currentTeamPlay;
	}
	public void nextTeamPlay(	) {
		// Wraps around: with nbTeams 2, the current team goes 0, 1, 0.
		this.currentTeamPlay = (currentTeamPlay+1) % this.nbTeams ;
	}
	public String getCurrentPlayTeamName() {
		return teamsName.get(currentTeamPlay);
	}
	public List<Card> getPassCards() {
		return passCards;
	}
	public void setPassCards(List<Card> passCards) {
		this.passCards = passCards;
	}
	public List<Card> getPlayCards() {
		return playCards;
	}

	public void addPassCard(Card card) {
		passCards.add(card);
	}
	public void copyChooseCardIntoPlayCard() {
		playCards.addAll(chooseCards);
	}
	public void removePlayCard(Card card) {
		playCards.remove(card);
	}
	public void addScore(int score) {
		// Needs initScore first so the team's array exists, and currentRound indexes it: a team at
		// [0, 0, 0] in round 1 becomes [0, 2, 0] after addScore(2).
		scores.get(getCurrentPlayTeamName())[currentRound]+=score;
	}
	/**
	 * With nbRounds 3, rounds run 0 to 2, so this is true at 2 and isLastButOne is true at 1.
	 */
	public boolean isLastRound() {
		return currentRound==nbRounds-1;
	}
	public void movePassCardToPlayedCard() {
		if(passCards.size()>0){
			playCards.addAll(passCards);
			passCards.clear();
		}
	}
	public Card getRandomPlayCard(Card removeCard) {
		playCards.remove(removeCard);
		return getRandomPlayCard();
	}
	
	/**
	 * A single card is returned without a draw; with no cards get(0) throws, so callers check
	 * wasLastPlayCard first.
	 */
	public Card getRandomPlayCard() {
		if(playCards.size()>1)
			return playCards.get(new Random().nextInt(playCards.size()));
		else 
			return playCards.get(0);
	}
	
	public boolean wasLastPlayCard() {
		return playCards.size()==0;
	}
	public void addPlayCard(Card addCard) {
		playCards.add(addCard);
	}
	
	public boolean isRoundFinish(){
		return playCards.size()==0;
	}
	public int getNbCardsByPerson() {
		return nbCardsByPerson;
	}
	public void setNbCardsByPerson(int nbCardsByPerson) {
		this.nbCardsByPerson = nbCardsByPerson;
	}
	public boolean isSoundOn() {
		return soundOn;
	}
	public void setSoundOn(boolean soundOn) {
		this.soundOn = soundOn;
	}
	public boolean isLastButOne() {
		return currentRound==nbRounds-2;
	}
	public boolean isCardsChoiceOn() {
		return cardsChoiceOn;
	}
	public void setCardsChoiceOn(boolean cardsChoiceOn) {
		this.cardsChoiceOn = cardsChoiceOn;
	}
	
	/**
	 * Gives each team a zeroed array of nbRounds slots, for example [0, 0, 0] for 3 rounds; a
	 * repeated team name replaces the earlier array.
	 */
	public void initScore() {
		for (String loopTeamName : getTeamsName()) {
			Integer[] tmpScores = new Integer[getNbRounds()];
			for(int i=0;i<=getNbRounds()-1;i++){
				tmpScores[i]=0;
			}
			addScores(loopTeamName, tmpScores);		}
	}
	public void initRandomPlayCard() {
		// Draws nbPlayers × nbCardsByPerson cards, 2 × 3 = 6 with the defaults. Each card is
		// removed from randomCards so it cannot be drawn again, and randomCards must hold that
		// many or getRandomCard throws.
		for(int cptPlayers=0;cptPlayers<nbPlayers;cptPlayers++){
			for(int cptNbCards=0;cptNbCards<nbCardsByPerson;cptNbCards++){
				 Card tmpCard = getRandomCard();
				 randomCards.remove(tmpCard);
				 chooseCards.add(tmpCard);
			}
		}
	}
	private long dateOnPause;
	public long getDateOnPause() {
		return dateOnPause;
	}
	public void setDateOnPause(long dateOnPause) {
		this.dateOnPause = dateOnPause;
	}

}
