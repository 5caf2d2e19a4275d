package com.solrario.ott.models;

/**
 * One trivia entry of Trivia's list; no field of it is read anywhere.
 */
public class TriviaContent {
}
