package films.nixac.fanfightclub.models;

/**
 * One fact of a hero, read from the database key data.
 */
public class FactsModel {

    public String data;

    public String getData() {
        return data;
    }
}
