// Stand-in for Firebase App Indexing's Indexable: one entry of the app's index (name, url, description, image).
package com.google.firebase.appindexing;

public final class Indexable {

    final String name;
    final String url;
    final String description;
    final String image;

    private Indexable(Builder builder) {
        name = builder.name;
        url = builder.url;
        description = builder.description;
        image = builder.image;
    }

    public static class Builder {
        private String name;
        private String url;
        private String description;
        private String image;

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setImage(String image) {
            this.image = image;
            return this;
        }

        public Indexable build() {
            if (name == null || url == null) {
                throw new IllegalArgumentException("An Indexable needs a name and a url");
            }
            return new Indexable(this);
        }
    }
}
