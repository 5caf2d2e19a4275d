/*
 * Trivia callback that receives the list of trivia content on success.
 */
package com.solrario.ott.listeners;

import com.solrario.ott.models.TriviaContent;

import java.util.List;

public interface GetTriviaContentListener {
    void onTriviaSuccess(List<TriviaContent> triviaContents);
}
