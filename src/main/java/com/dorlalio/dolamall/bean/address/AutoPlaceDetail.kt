/*
 * Holds a place-detail response made of a status, one result and an untyped attribution list. The
 * result nests geometry (a location point and a northeast/southwest viewport), address components,
 * a plus code, reviews and photos, each in its own small holder class. Every field is mutable and
 * starts null or zero, so readers must check nested objects before use.
 */
package com.dorlalio.dolamall.bean.address

class AutoPlaceDetail {

    var status: String? = null
    var result: ResultBean? = null
    /**
     * The element type is left open as List<*>, so entries must be cast when read. The photo
     * attributions below are typed as strings instead.
     */
    var html_attributions: List<*>? = null

    class ResultBean {

        var adr_address: String? = null
        var business_status: String? = null
        var formatted_address: String? = null
        var formatted_phone_number: String? = null
        var geometry: GeometryBean? = null
        var icon: String? = null
        var international_phone_number: String? = null
        var name: String? = null
        var place_id: String? = null
        /**
         * A Double here, while each review's rating is an Int.
         */
        var rating: Double = 0.0
        var reference: String? = null
        var url: String? = null
        var user_ratings_total: Int = 0
        var utc_offset: Int = 0
        var vicinity: String? = null
        var website: String? = null
        /**
         * Each component carries a long and a short name plus its own list of type tags.
         */
        var address_components: List<AddressComponentsBean>? = null
        var plus_code: PlusCodeBean? = null
        var reviews: List<ReviewsBean>? = null
        var types: List<String>? = null
        var photos: List<PhotosBean>? = null

        class GeometryBean {

            var location: LocationBean? = null
            var viewport: ViewportBean? = null

            class LocationBean {

                var lat: Double = 0.0
                var lng: Double = 0.0
            }

            /**
             * Two corners bound a rectangle. They are separate classes with the same lat/lng
             * shape, so one cannot be assigned where the other is expected.
             */
            class ViewportBean {

                var northeast: NortheastBean? = null
                var southwest: SouthwestBean? = null

                class NortheastBean {

                    var lat: Double = 0.0
                    var lng: Double = 0.0
                }

                class SouthwestBean {

                    var lat: Double = 0.0
                    var lng: Double = 0.0
                }
            }
        }

        class AddressComponentsBean {

            var long_name: String? = null
            var short_name: String? = null
            var types: List<String>? = null
        }

        class PlusCodeBean {

            var compound_code: String? = null
            var global_code: String? = null
        }

        class PhotosBean {

            var height: Int = 0
            var photo_reference: String? = null
            var width: Int = 0
            var html_attributions: List<String>? = null
        }

        class ReviewsBean {

            var author_name: String? = null
            var author_url: String? = null
            var language: String? = null
            var profile_photo_url: String? = null
            var relative_time_description: String? = null
            var text: String? = null
            var rating: Int = 0
            var time: Int = 0
        }
    }
}
