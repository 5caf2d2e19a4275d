package com.solrario.ott.models;

import java.util.ArrayList;
import java.util.List;

/**
 * This class reflects trivia details
 *
 */
public class Trivia {

    //data
    public List<TriviaContent> triviaContents = new ArrayList<>();
}
