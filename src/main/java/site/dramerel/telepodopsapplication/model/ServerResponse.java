package site.dramerel.telepodopsapplication.model;

/**
 * Body of the user and comment edit calls. Callers read only the HTTP status code, so no field of
 * the reply is kept.
 */
public class ServerResponse {
}
